package com.generator.lottomillionseuro

import android.graphics.Bitmap
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.print.PrintHelper
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.databinding.ActivityMainBinding
import com.generator.lottomillionseuro.fragments.AustraliaSaturdayFragment
import com.generator.lottomillionseuro.fragments.AustriaLottoFragment
import com.generator.lottomillionseuro.fragments.BalotoFragment
import com.generator.lottomillionseuro.fragments.BonoLotoFragment
import com.generator.lottomillionseuro.fragments.BrasilMilionariaFragment
import com.generator.lottomillionseuro.fragments.ElGordoFragment
import com.generator.lottomillionseuro.fragments.EuroDreamsFragment
import com.generator.lottomillionseuro.fragments.EuroMillionesFragment
import com.generator.lottomillionseuro.fragments.EurojackPotFragment
import com.generator.lottomillionseuro.fragments.FranceLotoFragment
import com.generator.lottomillionseuro.fragments.HomeFragment
import com.generator.lottomillionseuro.fragments.HungaryHatosLottoFragment
import com.generator.lottomillionseuro.fragments.HungaryOtosLottoFragment
import com.generator.lottomillionseuro.fragments.IrishLottoFragment
import com.generator.lottomillionseuro.fragments.ItalySuperstarFragment
import com.generator.lottomillionseuro.fragments.JapanLottoSevenFragment
import com.generator.lottomillionseuro.fragments.JapanLottoSixFragment
import com.generator.lottomillionseuro.fragments.JapanMiniLottoFragment
import com.generator.lottomillionseuro.fragments.LaPrimitivaFragment
import com.generator.lottomillionseuro.fragments.LotoArgentinaFragment
import com.generator.lottomillionseuro.fragments.LotoChileFragment
import com.generator.lottomillionseuro.fragments.Lotto649Fragment
import com.generator.lottomillionseuro.fragments.LottoMaxFragment
import com.generator.lottomillionseuro.fragments.LottoNetherlandFragment
import com.generator.lottomillionseuro.fragments.LottoTexasFragment
import com.generator.lottomillionseuro.fragments.MegaSenaFragment
import com.generator.lottomillionseuro.fragments.MegamillionsFragment
import com.generator.lottomillionseuro.fragments.MexicoMelateFragment
import com.generator.lottomillionseuro.fragments.MillionDayItalyFragment
import com.generator.lottomillionseuro.fragments.MiniLottoPolandFragment
import com.generator.lottomillionseuro.fragments.NewZealandFragment
import com.generator.lottomillionseuro.fragments.NewZealandPowerballFragment
import com.generator.lottomillionseuro.fragments.OzLottoFragment
import com.generator.lottomillionseuro.fragments.PeruKabalaFragment
import com.generator.lottomillionseuro.fragments.PeruTinkaFragment
import com.generator.lottomillionseuro.fragments.PhilippinesGrandLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesMegaLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesSuperLottoFragment
import com.generator.lottomillionseuro.fragments.PhilippinesUltraLottoFragment
import com.generator.lottomillionseuro.fragments.PolishLottoFragment
import com.generator.lottomillionseuro.fragments.PowerBallFragment
import com.generator.lottomillionseuro.fragments.SanTopuFragment
import com.generator.lottomillionseuro.fragments.SayisallotoFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaDailyLottoFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaLottoFragment
import com.generator.lottomillionseuro.fragments.SouthAfricaPowerBallFragment
import com.generator.lottomillionseuro.fragments.SwisslottoFragment
import com.generator.lottomillionseuro.fragments.TotoLotoFragment
import com.generator.lottomillionseuro.fragments.TotoLotoPortugalFragment
import com.generator.lottomillionseuro.fragments.UAELottoFragment
import com.generator.lottomillionseuro.fragments.UkLottoFragment
import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : AppCompatActivity(), PriceInfo {

    private lateinit var binding: ActivityMainBinding

    // Prints a snapshot of the container while the fragment chosen by the spinner
    // position is switched to its print background, then switches it back.
    fun printfilenew(){
        val photoPrinter = PrintHelper(this)
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        photoPrinter.colorMode = PrintHelper.COLOR_MODE_MONOCHROME

            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "IMG_" + timeStamp + ".jpg"
            try {
                when (getspinnerpositionInt()) {
                    0, 1 -> {
                        val homeFragment =
                            supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?
                        homeFragment?.changeBackgroundToPrint()
                            ?: Log.e("HomeFragment", " HomeFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)
                        val bmpnew: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        homeFragment?.changeBackgroundToOriginal()
                            ?: Log.e("HomeFragment", " HomeFragment is null")

                        photoPrinter.printBitmap("droids.jpg - test print", bmpnew)
                    }
                    2 -> {
                        val eurojackpotFragment =
                            supportFragmentManager.findFragmentByTag("EuroJackPotFragment") as EurojackPotFragment?
                        eurojackpotFragment?.changeBackgroundToPrint()
                            ?: Log.e("EurojackPotFragment", " EurojackPotFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)
                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        eurojackpotFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EurojackPotFragment",
                            " EurojackPotFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    3 -> {
                        val testFragment =
                            supportFragmentManager.findFragmentByTag("MegaMillionsFragment") as MegamillionsFragment?
                        testFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        testFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    4 -> {
                        val bonoLotoFragment =
                            supportFragmentManager.findFragmentByTag("BonoLotoFragment") as BonoLotoFragment?
                        bonoLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        bonoLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    5 -> {
                        val laPrimitivaFragment =
                            supportFragmentManager.findFragmentByTag("LaPrimitivaFragment") as LaPrimitivaFragment?
                        laPrimitivaFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        laPrimitivaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegamillionsFragment",
                            " MegamillionsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    6 -> {
                        val euroMillionesFragment =
                            supportFragmentManager.findFragmentByTag("[EuroMillionesFragment") as EuroMillionesFragment?
                        euroMillionesFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegamillionsFragment", " EMegamillionsFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        euroMillionesFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EuroMillionesFragment",
                            " EuroMillionesFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    7 -> {
                        val elGordoFragment =
                            supportFragmentManager.findFragmentByTag("ElGordoFragment") as ElGordoFragment?
                        elGordoFragment?.changeBackgroundToPrint()
                            ?: Log.e("ElGordoFragment", " ElGordoFragment is null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        elGordoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "ElGordoFragment",
                            " ElGordoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    8 -> {
                        val euroDreamsFragment =
                            supportFragmentManager.findFragmentByTag("EuroDreamsFragment") as EuroDreamsFragment?
                        euroDreamsFragment?.changeBackgroundToPrint()
                            ?: Log.e("EuroDreamsFragment", " EuroDreamsFragmentis null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        euroDreamsFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "EuroDreamsFragment",
                            " EuroDreamsFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    9 -> {
                        val powerBallFragment =
                            supportFragmentManager.findFragmentByTag("PowerBallFragment") as PowerBallFragment?
                        powerBallFragment?.changeBackgroundToPrint()
                            ?: Log.e("PowerBallFragment", " PowerBallFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        powerBallFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PowerBallFragment",
                            " PowerBallFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    10 -> {
                        val franceLotoFragment =
                            supportFragmentManager.findFragmentByTag("FranceLotoFragment") as FranceLotoFragment?
                        franceLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("FranceLotoFragment", " FranceLotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        franceLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "FranceLotoFragment",
                            " FranceLotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    11 -> {
                        val balotoFragment =
                            supportFragmentManager.findFragmentByTag("BalotoFragment") as BalotoFragment?
                        balotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("BalotoFragment", " BalotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        balotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "BalotoFragment",
                            " BalotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    12 -> {
                        val lotoArgentinaFragment =
                            supportFragmentManager.findFragmentByTag("LotoArgentinaFragment") as LotoArgentinaFragment?
                        lotoArgentinaFragment?.changeBackgroundToPrint()
                            ?: Log.e("LotoArgentinaFragment", " LotoArgentinaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotoArgentinaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LotoArgentinaFragment",
                            " LotoArgentinaFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    13 -> {
                        val totoLotoFragment =
                            supportFragmentManager.findFragmentByTag("TotoLotoFragment") as TotoLotoFragment?
                        totoLotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("TotoLotoFragment", " TotoLotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        totoLotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "TotoLotoFragment",
                            " TotoLotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    14 -> {
                        val lotoChileFragment =
                            supportFragmentManager.findFragmentByTag("LotoChileFragment") as LotoChileFragment?
                        lotoChileFragment?.changeBackgroundToPrint()
                            ?: Log.e("LotoChileFragment", " LotoChileFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotoChileFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LotoChileFragment",
                            " LotoChileFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    15 -> {
                        val swisslottoFragment =
                            supportFragmentManager.findFragmentByTag("SwisslottoFragment") as SwisslottoFragment?
                        swisslottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SwisslottoFragment", " SwisslottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        swisslottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SwisslottoFragment",
                            " SwisslottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    16 -> {
                        val sanTopuFragment =
                            supportFragmentManager.findFragmentByTag("SanTopuFragment") as SanTopuFragment?
                        sanTopuFragment?.changeBackgroundToPrint()
                            ?: Log.e("SanTopuFragment", " SanTopuFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        sanTopuFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SanTopuFragment",
                            " SanTopuFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    17 -> {
                        val sayisallotoFragment =
                            supportFragmentManager.findFragmentByTag("SayisallotoFragment") as SayisallotoFragment?
                        sayisallotoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SayisallotoFragment", " SayisallotoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        sayisallotoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SayisallotoFragment",
                            " SayisallotoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    18 -> {
                        val lotto649Fragment =
                            supportFragmentManager.findFragmentByTag("Lotto649Fragment") as Lotto649Fragment?
                        lotto649Fragment?.changeBackgroundToPrint()
                            ?: Log.e("Lotto649Fragment", " Lotto649Fragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lotto649Fragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SLotto649Fragment",
                            " Lotto649Fragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    19 -> {
                        val lottoMaxFragment =
                            supportFragmentManager.findFragmentByTag("LottoMaxFragment") as LottoMaxFragment?
                        lottoMaxFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoMaxFragment", " LottoMaxFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoMaxFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoMaxFragment",
                            " LottoMaxFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    20 -> {
                        val ukLottoFragment =
                            supportFragmentManager.findFragmentByTag("UkLottoFragment") as UkLottoFragment?
                        ukLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("UkLottoFragment", " UkLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        ukLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "UkLottoFragment",
                            " UkLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    21 -> {
                        val irishLottoFragment =
                            supportFragmentManager.findFragmentByTag("IrishLottoFragment") as IrishLottoFragment?
                        irishLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("IrishLottoFragment", " IrishLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        irishLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "IrishLottoFragment",
                            " IrishLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    22 -> {
                        val australiaSaturdayFragment =
                            supportFragmentManager.findFragmentByTag("AustraliaSaturdayFragment") as AustraliaSaturdayFragment?
                        australiaSaturdayFragment?.changeBackgroundToPrint()
                            ?: Log.e(
                                "AustraliaSaturdayFragment",
                                " AustraliaSaturdayFragment null"
                            )

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        australiaSaturdayFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "AustraliaSaturdayFragment",
                            " AustraliaSaturdayFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    23 -> {
                        val ozLottoFragment =
                            supportFragmentManager.findFragmentByTag("OzLottoFragment") as OzLottoFragment?
                        ozLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("OzLottoFragment", " OzLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        ozLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "OzLottoFragment",
                            " OzLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    24 -> {
                        val polishLottoFragment =
                            supportFragmentManager.findFragmentByTag("PolishLottoFragment") as PolishLottoFragment?
                        polishLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PolishLottoFragment", " PolishLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        polishLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PolishLottoFragment",
                            " PolishLottoFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    25 -> {
                        val miniLottoPolandFragment =
                            supportFragmentManager.findFragmentByTag("Minilottopolenfragment") as MiniLottoPolandFragment?
                        miniLottoPolandFragment?.changeBackgroundToPrint()
                            ?: Log.e("MiniLottoPolandFragment", " MiniLottoPolandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        miniLottoPolandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MiniLottoPolandFragment",
                            " MiniLottoPolandFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    26 -> {
                        val megaSenaFragment =
                            supportFragmentManager.findFragmentByTag("MegaSenaFragment") as MegaSenaFragment?
                        megaSenaFragment?.changeBackgroundToPrint()
                            ?: Log.e("MegaSenaFragment", " MegaSenaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        megaSenaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MegaSenaFragment",
                            " MegaSenaFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    27 -> {
                        val totoLotoPortugalFragment =
                            supportFragmentManager.findFragmentByTag("TotoLotoPortugalFragment") as TotoLotoPortugalFragment?
                        totoLotoPortugalFragment?.changeBackgroundToPrint()
                            ?: Log.e("TotoLotoPortugalFragment", " TotoLotoPortugalFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        totoLotoPortugalFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "TotoLotoPortugalFragment",
                            " TotoLotoPortugalFragment is null"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    28 -> {
                        val italySuperstarFragment =
                            supportFragmentManager.findFragmentByTag("ItalySuperstarFragment") as ItalySuperstarFragment?
                        italySuperstarFragment?.changeBackgroundToPrint()
                            ?: Log.e("ItalySuperstarFragment", " ItalySuperstarFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        italySuperstarFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "ItalySuperstarFragment",
                            " ItalySuperstarFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    29 -> {
                        val millionDayItalyFragment =
                            supportFragmentManager.findFragmentByTag("MillionDayItalyFragment") as MillionDayItalyFragment?
                        millionDayItalyFragment?.changeBackgroundToPrint()
                            ?: Log.e("MillionDayItalyFragment", " MillionDayItalyFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        millionDayItalyFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MillionDayItalyFragment",
                            " MillionDayItalyFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    30 -> {
                        val lottoTexasFragment =
                            supportFragmentManager.findFragmentByTag("LottoTexasFragment") as LottoTexasFragment?
                        lottoTexasFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoTexasFragment", " LottoTexasFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoTexasFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoTexasFragment",
                            " LottoTexasFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    31 -> {
                        val mexicoMelateFragment =
                            supportFragmentManager.findFragmentByTag("MexicoMelateFragment") as MexicoMelateFragment?
                        mexicoMelateFragment?.changeBackgroundToPrint()
                            ?: Log.e("MexicoMelateFragment", " MexicoMelateFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        mexicoMelateFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "MexicoMelateFragment",
                            " MexicoMelateFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    32 -> {
                        val peruTinkaFragment =
                            supportFragmentManager.findFragmentByTag("PeruTinkaFragment") as PeruTinkaFragment?
                        peruTinkaFragment?.changeBackgroundToPrint()
                            ?: Log.e("PeruTinkaFragment", " PeruTinkaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        peruTinkaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PeruTinkaFragment",
                            " PeruTinkaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    33 -> {
                        val brasilMilionariaFragment =
                            supportFragmentManager.findFragmentByTag("BrasilMilionariaFragment") as BrasilMilionariaFragment?
                        brasilMilionariaFragment?.changeBackgroundToPrint()
                            ?: Log.e("BrasilMilionariaFragment", " BrasilMilionariaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        brasilMilionariaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "BrasilMilionariaFragment",
                            " BrasilMilionariaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    34 -> {
                        val austriaLottoFragment =
                            supportFragmentManager.findFragmentByTag("AustriaLottoFragment") as AustriaLottoFragment?
                        austriaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("AustriaLottoFragment", " AustriaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        austriaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "AustriaLottoFragment",
                            " AustriaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    35 -> {
                        val newZealandFragment =
                            supportFragmentManager.findFragmentByTag("NewZealandFragment") as NewZealandFragment?
                        newZealandFragment?.changeBackgroundToPrint()
                            ?: Log.e("NewZealandFragment", " NewZealandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        newZealandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "NewZealandFragment",
                            " NewZealandFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    36 -> {
                        val newZealandPowerballFragment =
                            supportFragmentManager.findFragmentByTag("NewZealandPowerballFragment") as NewZealandPowerballFragment?
                        newZealandPowerballFragment?.changeBackgroundToPrint()
                            ?: Log.e("NewZealandPowerballFragment", "NewZealandPowerballFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        newZealandPowerballFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "NewZealandPowerballFragment",
                            "NewZealandPowerballFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    37 -> {
                        val hungaryHatosLottoFragment =
                            supportFragmentManager.findFragmentByTag("HungaryHatosLottoFragment") as HungaryHatosLottoFragment?
                        hungaryHatosLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("HungaryHatosLottoFragment", " HungaryHatosLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        hungaryHatosLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "HungaryHatosLottoFragment",
                            " HungaryHatosLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    38 -> {
                        val hungaryOtosLottoFragment =
                            supportFragmentManager.findFragmentByTag("HungaryOtosLottoFragment") as HungaryOtosLottoFragment?
                        hungaryOtosLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("HungaryOtosLottoFragment", "HungaryOtosLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        hungaryOtosLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "HungaryOtosLottoFragment",
                            "HungaryOtosLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    39 -> {
                        val lottoNetherlandFragment =
                            supportFragmentManager.findFragmentByTag("LottoNetherlandFragment") as LottoNetherlandFragment?
                        lottoNetherlandFragment?.changeBackgroundToPrint()
                            ?: Log.e("LottoNetherlandFragment", "LottoNetherlandFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        lottoNetherlandFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "LottoNetherlandFragment",
                            "LottoNetherlandFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    40 -> {
                        val japanLottoSevenFragment =
                            supportFragmentManager.findFragmentByTag("JapanLottoSevenFragment") as JapanLottoSevenFragment?
                        japanLottoSevenFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanLottoSevenFragment", "JapanLottoSevenFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanLottoSevenFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanLottoSevenFragment",
                            "JapanLottoSevenFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    41 -> {
                        val japanLottoSixFragment =
                            supportFragmentManager.findFragmentByTag("JapanLottoSixFragment") as JapanLottoSixFragment?
                        japanLottoSixFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanLottoSixFragment", "JapanLottoSixFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanLottoSixFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanLottoSixFragment",
                            "JapanLottoSixFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    42 -> {
                        val japanMiniLottoFragment =
                            supportFragmentManager.findFragmentByTag("JapanMiniLottoFragment") as JapanMiniLottoFragment?
                        japanMiniLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("JapanMiniLottoFragment", "JapanMiniLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        japanMiniLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "JapanMiniLottoFragment",
                            "JapanMiniLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    43 -> {
                        val southAfricaLottoFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaLottoFragment") as SouthAfricaLottoFragment?
                        southAfricaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaLottoFragment", "SouthAfricaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaLottoFragment",
                            "SouthAfricaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    44 -> {
                        val southAfricaPowerBallFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaPowerBallFragment") as SouthAfricaPowerBallFragment?
                        southAfricaPowerBallFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaPowerBallFragment", "SouthAfricaPowerBallFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaPowerBallFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaPowerBallFragment",
                            "SouthAfricaPowerBallFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    45 -> {
                        val southAfricaDailyLottoFragment =
                            supportFragmentManager.findFragmentByTag("SouthAfricaDailyLottoFragment") as SouthAfricaDailyLottoFragment?
                        southAfricaDailyLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("SouthAfricaDailyLottoFragment", "SouthAfricaDailyLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        southAfricaDailyLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "SouthAfricaDailyLottoFragment",
                            "SouthAfricaDailyLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    46 -> {
                        val peruKabalaFragment =
                            supportFragmentManager.findFragmentByTag("PeruKabalaFragment") as PeruKabalaFragment?
                        peruKabalaFragment?.changeBackgroundToPrint()
                            ?: Log.e("PeruKabalaFragment", "PeruKabalaFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        peruKabalaFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PeruKabalaFragment",
                            "PeruKabalaFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    47 -> {
                        val philippinesUltraLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesUltraLottoFragment") as PhilippinesUltraLottoFragment?
                        philippinesUltraLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesUltraLottoFragment", "PhilippinesUltraLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesUltraLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesUltraLottoFragment",
                            "PhilippinesUltraLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    48 -> {
                        val philippinesSuperLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesSuperLottoFragment") as PhilippinesSuperLottoFragment?
                        philippinesSuperLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesSuperLottoFragment", "PhilippinesSuperLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesSuperLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesSuperLottoFragment",
                            "PhilippinesSuperLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    49 -> {
                        val philippinesGrandLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesGrandLottoFragment") as PhilippinesGrandLottoFragment?
                        philippinesGrandLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesGrandLottoFragment", "PhilippinesGrandLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesGrandLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesGrandLottoFragment",
                            "PhilippinesGrandLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    50 -> {
                        val philippinesMegaLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesMegaLottoFragment") as PhilippinesMegaLottoFragment?
                        philippinesMegaLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesMegaLottoFragment", "PhilippinesMegaLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesMegaLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesMegaLottoFragment",
                            "PhilippinesMegaLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    51 -> {
                        val philippinesLottoFragment =
                            supportFragmentManager.findFragmentByTag("PhilippinesLottoFragment") as PhilippinesLottoFragment?
                        philippinesLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("PhilippinesLottoFragment", "PhilippinesLottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        philippinesLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "PhilippinesLottoFragment",
                            "PhilippinesLottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }

                    52 -> {
                        val uaeLottoFragment =
                            supportFragmentManager.findFragmentByTag("UaelottoFragment") as UAELottoFragment?
                        uaeLottoFragment?.changeBackgroundToPrint()
                            ?: Log.e("UaeLottoFragment", "UAELottoFragment null")

                        binding.container.isDrawingCacheEnabled = true
                        binding.container.buildDrawingCache(true)

                        val bitmap: Bitmap =
                            Bitmap.createBitmap(binding.container.drawingCache)
                        binding.container.isDrawingCacheEnabled = false

                        uaeLottoFragment?.changeBackgroundToOriginal() ?: Log.e(
                            "UaeLottoFragment",
                            "UAELottoFragment"
                        )

                        photoPrinter.printBitmap("droids.jpg - test print", bitmap)
                    }
                    else -> {

                    }
                }
            }
            catch (t: Throwable){
                t.printStackTrace()
            }


    }

}
