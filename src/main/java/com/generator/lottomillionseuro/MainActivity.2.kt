package com.generator.lottomillionseuro

import androidx.appcompat.app.AppCompatActivity
import com.generator.lottomillionseuro.billing.PriceInfo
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
import com.generator.lottomillionseuro.utils.Prefs

class MainActivity : AppCompatActivity(), PriceInfo {

    // Store and share preferences.
    private lateinit var prefs: Prefs

    // changeFragment: fragment switching logic
    // Called via          :   current choosen fragment var.
    // Calls               :   Various fragment functionality.
    fun changeFragment(choosenid: Int) {
        when (choosenid) {
            0, 1 -> {
                // Load Fragment.
                val fragment =
                    HomeFragment.newInstance("0",
                                             "6",
                                             "0",
                                             "49",
                                             "0")
                // Open fragment and tag it.
                openFragment(fragment,
                             "HomeFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 0 // fragment id = what above class is it acessing
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.sixfromfourtynine)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            2 -> {
                // Load Fragment.
                val fragment =
                    EurojackPotFragment.newInstance("2",
                                                    "5",
                                                    "2",
                                                    "50",
                                                    "12")
                openFragment(fragment,
                             "EuroJackPotFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 2
                    normalnumber             = 5
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.eurojackpotstring)
                    normalnumberrange        = 50
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            3 -> {
                // Load Fragment.
                val fragment =
                    MegamillionsFragment.newInstance("3",
                                                     "5",
                                                     "1",
                                                     "70",
                                                     "25")
                openFragment(fragment,
                             "MegaMillionsFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 3
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.megatitle)
                    normalnumberrange        = 70
                    extranumberrange         = 25
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            4 -> {
                // Load the fragment.
                val fragment =
                    BonoLotoFragment.newInstance("4",
                                                 "6",
                                                 "0",
                                                 "49",
                                                 "0")
                openFragment(fragment,
                             "BonoLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 4
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.bonotitle)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            5 -> {
                // set the fragment
                val fragment =
                    LaPrimitivaFragment.newInstance("5",
                                                    "6",
                                                    "0",
                                                    "49",
                                                    "0")
                openFragment(fragment,
                             "LaPrimitivaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 5
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.primitivatitle)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            6 -> {
                // set the fragment
                val fragment =
                    EuroMillionesFragment.newInstance("6",
                                                      "5",
                                                      "2",
                                                      "50",
                                                      "12")
                openFragment(fragment,
                             "[EuroMillionesFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 6
                    normalnumber             = 5
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.euromillionesstring)
                    normalnumberrange        = 50
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            7 -> {
                // set the fragment
                val fragment =
                    ElGordoFragment.newInstance("7",
                                                "5",
                                                "1",
                                                "54",
                                                "9")
                openFragment(fragment,
                             "ElGordoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 7
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.elgordostring)
                    normalnumberrange        = 54
                    extranumberrange         = 9
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            8 -> {
                // set the fragment
                val fragment =
                    EuroDreamsFragment.newInstance("8",
                                                   "5",
                                                   "1",
                                                   "40",
                                                   "5")
                openFragment(fragment,
                             "EuroDreamsFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 8
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.eurodreamsstring)
                    normalnumberrange        = 40
                    extranumberrange         = 5
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            9 -> {
                // set fragment
                val fragment =
                    PowerBallFragment.newInstance("9",
                                                  "5",
                                                  "1",
                                                  "69",
                                                  "26")
                openFragment(fragment,
                             "PowerBallFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 9
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.powerballstring)
                    normalnumberrange        = 69
                    extranumberrange         = 26
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            10 -> {
                // set fragment
                val fragment =
                    FranceLotoFragment.newInstance("10",
                                                   "5",
                                                   "1",
                                                   "49",
                                                   "10")
                openFragment(fragment,
                             "FranceLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 10
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.francelotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 10
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            11 -> {
                // set fragment
                val fragment =
                    BalotoFragment.newInstance("11",
                                               "5",
                                               "1",
                                               "43",
                                               "16")
                openFragment(fragment,
                             "BalotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 11
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.balotostring)
                    normalnumberrange        = 43
                    extranumberrange         = 16
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            12 -> {
                // set fragment
                val fragment =
                    LotoArgentinaFragment.newInstance("12",
                                                      "6",
                                                      "0",
                                                      "45",
                                                      "0")
                openFragment(fragment,
                             "LotoArgentinaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 12
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lotoargentinastring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            13 -> {
                // set frgament
                val fragment =
                    TotoLotoFragment.newInstance("13",
                                                 "5",
                                                 "1",
                                                 "49",
                                                 "13")
                openFragment(fragment,
                             "TotoLotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 13
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.totolotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 13
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            14 -> {
                // set fragatment
                val fragment =
                    LotoChileFragment.newInstance("14",
                                                  "6",
                                                  "0",
                                                  "41",
                                                  "0")
                openFragment(fragment,
                             "LotoChileFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 14
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lotochilestring)
                    normalnumberrange        = 41
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            15 -> {
                // set fragment
                val fragment =
                    SwisslottoFragment.newInstance("15",
                                                   "6",
                                                   "1",
                                                   "42",
                                                   "6")
                openFragment(fragment,
                             "SwisslottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 15
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.swisslottostring)
                    normalnumberrange        = 42
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            16 -> {
                // set fragment
                val fragment =
                    SanTopuFragment.newInstance("16",
                                                "5",
                                                "1",
                                                "34",
                                                "14")
                openFragment(fragment,
                             "SanTopuFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 16
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.santopustring)
                    normalnumberrange        = 34
                    extranumberrange         = 14
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            17 -> {
                // set fragment
                val fragment =
                    SayisallotoFragment.newInstance("17",
                                                    "6",
                                                    "1",
                                                    "90",
                                                    "90")
                openFragment(fragment,
                             "SayisallotoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 17
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.sayisalloto)
                    normalnumberrange        = 90
                    extranumberrange         = 90
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            18 -> {
                // set fragment
                val fragment =
                    Lotto649Fragment.newInstance("18",
                                                 "6",
                                                 "0",
                                                 "49",
                                                 "0")
                openFragment(fragment,
                             "Lotto649Fragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 18
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.canadalottostring)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            19 -> {
                // set fragment
                val fragment =
                    LottoMaxFragment.newInstance("19",
                                                 "7",
                                                 "0",
                                                 "50",
                                                 "0")
                openFragment(fragment,
                             "LottoMaxFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 19
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.canadalottomaxstring)
                    normalnumberrange        = 50
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            20 -> {
                // set fragment
                val fragment =
                    UkLottoFragment.newInstance("20",
                                                "6",
                                                "0",
                                                "59",
                                                "0")
                openFragment(fragment,
                             "UkLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 20
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.uklottostring)
                    normalnumberrange        = 59
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            21 -> {
                // set fragment
                val fragment =
                    IrishLottoFragment.newInstance("21",
                                                   "6",
                                                   "0",
                                                   "47",
                                                   "0")
                openFragment(fragment,
                             "IrishLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 21
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.irishlottostring)
                    normalnumberrange        = 47
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            22 -> {
                // set fragment
                val fragment =
                    AustraliaSaturdayFragment.newInstance("22",
                                                          "6",
                                                          "0",
                                                          "45",
                                                          "0")
                openFragment(fragment,
                             "AustraliaSaturdayFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 22
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.australiasaturdaystring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            23 -> {
                // set fragment
                val fragment =
                    OzLottoFragment.newInstance("23",
                                                "7",
                                                "0",
                                                "47",
                                                "12")
                openFragment(fragment,
                             "OzLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 23
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.ozlottostring)
                    normalnumberrange        = 47
                    extranumberrange         = 12
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            24 -> {
                // set fragment
                val fragment =
                    PolishLottoFragment.newInstance("24",
                                                    "6",
                                                    "0",
                                                    "49",
                                                    "0")
                openFragment(fragment,
                             "PolishLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 24
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.polishlottoinfo)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            25 -> {
                // set fragment
                val fragment =
                    MiniLottoPolandFragment.newInstance("25",
                                                        "5",
                                                        "0",
                                                        "42",
                                                        "0")
                openFragment(fragment,
                             "Minilottopolenfragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 25
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.minilottopolandstring)
                    normalnumberrange        = 42
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            26 -> {
                // set fragment
                val fragment =
                    MegaSenaFragment.newInstance("26",
                                                 "6",
                                                 "0",
                                                 "60",
                                                 "0")
                openFragment(fragment,
                             "MegaSenaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 26
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.megasenastring)
                    normalnumberrange        = 60
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            27 -> {
                // set fragment
                val fragment =
                    TotoLotoPortugalFragment.newInstance("27",
                                                         "5",
                                                         "1",
                                                         "49",
                                                         "13")
                openFragment(fragment,
                             "TotoLotoPortugalFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 27
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.portugaltotolotostring)
                    normalnumberrange        = 49
                    extranumberrange         = 13
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            28 -> {
                // set fragment
                val fragment =
                    ItalySuperstarFragment.newInstance("28",
                                                       "6",
                                                       "1",
                                                       "90",
                                                       "90")
                openFragment(fragment,
                             "ItalySuperstarFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 28
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.italysuperstarstring)
                    normalnumberrange        = 90
                    extranumberrange         = 90
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            29 -> {
                // set fragment
                val fragment =
                    MillionDayItalyFragment.newInstance("29",
                                                        "5",
                                                        "0",
                                                        "55",
                                                        "0")
                openFragment(fragment,
                             "MillionDayItalyFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 29
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.milliondayitalysstring)
                    normalnumberrange        = 55
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            30 -> {
                // set fragment
                val fragment =
                    LottoTexasFragment.newInstance("30",
                                                   "6",
                                                   "0",
                                                   "54",
                                                   "0")
                openFragment(fragment,
                             "LottoTexasFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 30
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lottotexasstring)
                    normalnumberrange        = 54
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            31 -> {
                // set fragment
                val fragment =
                    MexicoMelateFragment.newInstance("31",
                                                     "6",
                                                     "0",
                                                     "56",
                                                     "0")
                openFragment(fragment,
                             "MexicoMelateFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 31
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.mexicostring)
                    normalnumberrange        = 56
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            32 -> {
                // set fragment
                val fragment =
                    PeruTinkaFragment.newInstance("32",
                                                  "6",
                                                  "0",
                                                  "48",
                                                  "0")
                openFragment(fragment,
                             "PeruTinkaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 32
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.perustring)
                    normalnumberrange        = 48
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            33 -> {
                // set fragment
                val fragment =
                    BrasilMilionariaFragment.newInstance("33",
                                                         "6",
                                                         "2",
                                                         "50",
                                                         "6")
                openFragment(fragment,
                             "BrasilMilionariaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 33
                    normalnumber             = 6
                    extranumber              = 2
                    fragmenttitle = this@MainActivity.resources.getString(R.string.brasilmilionariastring)
                    normalnumberrange        = 50
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            34 -> {
                // set fragment
                val fragment =
                    AustriaLottoFragment.newInstance("34",
                                                     "6",
                                                     "0",
                                                     "45",
                                                     "0")
                openFragment(fragment,
                             "AustriaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 34
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.austrialottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            35 -> {
                // set fragment
                val fragment =
                    NewZealandFragment.newInstance("35",
                                                   "6",
                                                   "0",
                                                   "40",
                                                   "0")
                openFragment(fragment,
                             "NewZealandFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 35
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.newzealandstring)
                    normalnumberrange        = 40
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            36 -> {
                // set fragment
                val fragment =
                    NewZealandPowerballFragment.newInstance("36",
                                                            "6",
                                                            "1",
                                                            "40",
                                                            "10")
                openFragment(fragment,
                             "NewZealandPowerballFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 36
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.newzealandpowerballstring)
                    normalnumberrange        = 40
                    extranumberrange         = 10
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            37 -> {
                // set fragment
                val fragment =
                    HungaryHatosLottoFragment.newInstance("37",
                                                          "6",
                                                          "0",
                                                          "45",
                                                          "0")
                openFragment(fragment,
                             "HungaryHatosLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 37
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.hungaryhatoslottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            38 -> {
                // set fragment
                val fragment =
                    HungaryOtosLottoFragment.newInstance("38",
                                                         "5",
                                                         "0",
                                                         "90",
                                                         "0")
                openFragment(fragment,
                             "HungaryOtosLottoFragment")
                with(prefs!!) {
                    fragmentid               = 38
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.hungaryotoslottostring)
                    normalnumberrange        = 90
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            39 -> {
                // set fragment
                val fragment =
                    LottoNetherlandFragment.newInstance("39",
                                                        "6",
                                                        "0",
                                                        "45",
                                                        "0")
                openFragment(fragment,
                             "LottoNetherlandFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 39
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.lottonetherlandstring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            40 -> {
                // set fragment
                val fragment =
                    JapanLottoSevenFragment.newInstance("40",
                                                        "7",
                                                        "0",
                                                        "37",
                                                        "0")
                openFragment(fragment,
                             "JapanLottoSevenFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 40
                    normalnumber             = 7
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanlottosevenstring)
                    normalnumberrange        = 37
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            41 -> {
                // set fragment
                val fragment =
                    JapanLottoSixFragment.newInstance("41",
                                                      "6",
                                                      "0",
                                                      "43",
                                                      "0")
                openFragment(fragment,
                             "JapanLottoSixFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 41
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanlottosixstring)
                    normalnumberrange        = 43
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            42 -> {
                // set fragment
                val fragment =
                    JapanMiniLottoFragment.newInstance("42",
                                                       "5",
                                                       "0",
                                                       "31",
                                                       "0")
                openFragment(fragment,
                             "JapanMiniLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 42
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.japanminilottostring)
                    normalnumberrange        = 31
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            43 -> {
                // set fragment
                val fragment =
                    SouthAfricaLottoFragment.newInstance("43",
                                                         "6",
                                                         "0",
                                                         "52",
                                                         "0")
                openFragment(fragment,
                             "SouthAfricaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 43
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricalottostring)
                    normalnumberrange        = 52
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            44 -> {
                // set fragment
                val fragment =
                    SouthAfricaPowerBallFragment.newInstance("44",
                                                             "5",
                                                             "1",
                                                             "50",
                                                             "20")
                openFragment(fragment,
                             "SouthAfricaPowerBallFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 44
                    normalnumber             = 5
                    extranumber              = 1
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricapowerballstring)
                    normalnumberrange        = 50
                    extranumberrange         = 20
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            45 -> {
                // set fragment
                val fragment =
                    SouthAfricaDailyLottoFragment.newInstance("45",
                                                              "5",
                                                              "0",
                                                              "36",
                                                              "0")
                openFragment(fragment,
                             "SouthAfricaDailyLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 45
                    normalnumber             = 5
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.southafricadailylottostring)
                    normalnumberrange        = 36
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            46 -> {
                // set fragment
                val fragment =
                    PeruKabalaFragment.newInstance("46",
                                                   "6",
                                                   "0",
                                                   "40",
                                                   "0")
                openFragment(fragment,
                             "PeruKabalaFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 46
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.perukabalastring)
                    normalnumberrange        = 40
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            47 -> {
                // set fragment
                val fragment =
                    PhilippinesUltraLottoFragment.newInstance("47",
                                                              "6",
                                                              "0",
                                                              "58",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesUltraLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 47
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesultralottostring)
                    normalnumberrange        = 58
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            48 -> {
                // set fragment
                val fragment =
                    PhilippinesSuperLottoFragment.newInstance("48",
                                                              "6",
                                                              "0",
                                                              "49",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesSuperLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 48
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinessuperlottostring)
                    normalnumberrange        = 49
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            49 -> {
                // set fragment
                val fragment =
                    PhilippinesGrandLottoFragment.newInstance("49",
                                                              "6",
                                                              "0",
                                                              "55",
                                                              "0")
                openFragment(fragment,
                             "PhilippinesGrandLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 49
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesultralottostring)
                    normalnumberrange        = 55
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            50 -> {
                // set fragment
                val fragment =
                    PhilippinesMegaLottoFragment.newInstance("50",
                                                             "6",
                                                             "0",
                                                             "45",
                                                             "0")
                openFragment(fragment,
                             "PhilippinesMegaLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 50
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippinesmegalottostring)
                    normalnumberrange        = 45
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            51 -> {
                // set fragment
                val fragment =
                    PhilippinesLottoFragment.newInstance("51",
                                                         "6",
                                                         "0",
                                                         "42",
                                                         "0")
                openFragment(fragment,
                             "PhilippinesLottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 51
                    normalnumber             = 6
                    extranumber              = 0
                    fragmenttitle = this@MainActivity.resources.getString(R.string.philippineslottostring)
                    normalnumberrange        = 42
                    extranumberrange         = 0
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }

            52 -> {
                // set fragment
                val fragment =
                    UAELottoFragment.newInstance(
                            "52",
                            "6",
                            "1",
                            "31",
                            "12")
                openFragment(fragment, "UaelottoFragment")
                // Set prefs for current fragment.
                with(prefs!!) {
                    fragmentid               = 52
                    normalnumber             = 6
                    extranumber              = 1
                    fragmenttitle = "The National UAE Lottery"
                    normalnumberrange        = 31
                    extranumberrange         = 6
                }
                // Check if current fragment is a favourite.
                checkFragmentFav(thefragid = prefs!!.fragmentid)
            }
        }
    }

}
