/*
 * An Android screen for creating or editing one saved website entry (title, link, description and
 * an optional thumbnail path) kept in LottoDatabase. onCreate reads intent extras to pick edit or
 * new mode and to decide whether a result goes back to the caller, pre-fills the fields in edit
 * mode, and wires the screenshot and save buttons. The screenshot button loads the link into an
 * embedded WebView. When the page finishes with no recorded error, savescreenshot waits two
 * seconds, grabs the drawing cache and writes a scaled JPEG through savescreenshotpicture, then
 * hands the path to onSavedImage, which stores it in thewebsiteimage and shows the preview. Saving
 * builds a fresh WebsiteModel from the fields and thewebsiteimage and writes it on a background
 * thread; the menu offers sharing and, in edit mode, deletion.
 */
package com.generator.lottomillionseuro.websites

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.ActivityEditwebsiteBinding
import com.generator.lottomillionseuro.imagetools.ImageString
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.progressbar.Progressbar
import com.generator.lottomillionseuro.utils.DayNightTools
import com.generator.lottomillionseuro.utils.Prefs
import es.dmoral.toasty.Toasty
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.util.Random

/**
 * The activity implements ImageString itself and onCreate stores this in imageString, so the
 * screenshot callback comes back to this same instance.
 */
class ActivityEditWebsite : AppCompatActivity(),ImageString {
	private var mContext: Context? = null
	private var binding: ActivityEditwebsiteBinding? = null
	private var progressbar: Progressbar? = null
	private var delete: MenuItem? = null
	private var imageString: ImageString? = null
	/**
	 * "edit" makes onCreate load the record for websiteid and makes the delete menu item visible;
	 * any other value, or no extra, treats the screen as creating a new entry.
	 */
	private var thestartmode: String? = null
	/**
	 * True only when the intent carries neither the "comesfromwebsiteadapter" nor the
	 * "comesfromwshowwebsite" extra; save and delete then set a result code before finishing.
	 */
	private var callresult = false
	/**
	 * Set true only in onCreate, when the loaded record has a non-empty picture path; the share
	 * action needs it.
	 */
	private var imageexists = false
	private var thewebsitetitle: String? = null
	private var thewebsitelink: String? = null
	private var thewebsitedescription: String? = null
	/**
	 * Thumbnail file path, taken from the loaded record or from onSavedImage after a screenshot;
	 * on save it is written as is, or as "" when null or empty.
	 */
	private var thewebsiteimage: String? = null
	/**
	 * Stays -1 when the intent has no "websiteid" extra.
	 */
	private var websiteid = 0
	/**
	 * Non-null only when edit mode found a record; save then updates under its id instead of
	 * adding a new row.
	 */
	var model: WebsiteModel? = null
	var profile: List<WebsiteModel>? = null
	private lateinit var lottoDatabase: LottoDatabase
	private var prefs: Prefs? = null
	private var dayNightTools: DayNightTools? = null
	private var bp: Bitmap? = null
	private var photo: ByteArray? = null
	private var mIsBackgroundWhite = false
	/**
	 * Created once in onCreate and shown by savescreenshot. The error handler,
	 * savescreenshotpicture and onSavedImage each dismiss it only when it is showing, so whichever
	 * runs first closes it.
	 */
	private var mProgressDialog: ProgressDialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mContext = this
		dayNightTools = DayNightTools(this)
		binding = ActivityEditwebsiteBinding.inflate(layoutInflater)
		setContentView(binding!!.root)
		imageString = this
		prefs = Prefs(this)
		lottoDatabase = LottoDatabase(this)
		mProgressDialog = null
		mProgressDialog = ProgressDialog(mContext)
		mProgressDialog!!.setMessage(resources.getString(R.string.saving_image))
		mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
		mProgressDialog!!.setCancelable(true)
		if (intent.hasExtra("websiteid")) {
			val b = intent.extras
			websiteid = b!!.getInt("websiteid")
		} else {
			websiteid = -1
		}
		if (intent.hasExtra("startmode")) {
			val b = intent.extras
			thestartmode = b!!.getString("startmode")
		}
		callresult = if (intent.hasExtra("comesfromwebsiteadapter")) {
			false
		} else {
			!intent.hasExtra("comesfromwshowwebsite")
		}
		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		// When getWebsitebyID finds nothing, the fields stay empty and model stays null, so a
		// later save adds a new record.
		if (thestartmode == "edit") {
			model = lottoDatabase!!.getWebsitebyID(websiteid)
			Log.e("LottoWorldApp", " name is " + model?.name)
			if (model != null) {
				binding!!.websitetitle.setText(model?.name)
				binding!!.websitelink.setText(model?.weblink)
				binding!!.websitedescription.setText(model?.description)
				thewebsiteimage = model?.picture
				if (thewebsiteimage != null) {
					if (thewebsiteimage!!.isNotEmpty()) {
						imageexists = true
						Glide.with(this).load(File(thewebsiteimage)).into(binding!!.websiteimage)
					}
				}
			}
		}
		binding!!.makescreenshot.setOnClickListener {
			// A screenshot needs a non-empty link that isValid accepts; otherwise a toast is shown
			// and nothing loads.
			if (binding!!.websitelink.text.toString().length == 0) {
				Toasty.error(mContext!!, "Enter a website link please !", Toasty.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			if (!isValid(binding!!.websitelink.text.toString())) {
				Toasty.error(mContext!!, "You did not enter a valid url !", Toasty.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			makescreenshotfromWebview(binding!!.websitelink.text.toString())
		}
		// Title and link are checked before any write, so the empty-title branches further down
		// cannot be reached from here.
		binding!!.saveBtn.setOnClickListener {
			thewebsitetitle = binding!!.websitetitle.text.toString()
			thewebsitelink = binding!!.websitelink.text.toString()
			thewebsitedescription = binding!!.websitedescription.text.toString()
			if (binding!!.websitetitle.text.toString().length == 0) {
				Toasty.error(mContext!!, "Enter a name for the Website", Toasty.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			if (binding!!.websitelink.text.toString().length == 0) {
				Toasty.error(mContext!!, "Enter a website link please !", Toasty.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			if (!isValid(binding!!.websitelink.text.toString())) {
				Toasty.error(mContext!!, "You did not enter a valid url !", Toasty.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			// Update path: a new model takes the loaded id, resets both option fields to "" and
			// stamps lastedit with the current time.
			if (model != null) {
				if (!thewebsitetitle.isNullOrEmpty()) {
					val model = WebsiteModel()
					model.id = this@ActivityEditWebsite.model!!.id
					model.name = thewebsitetitle
					model.weblink = thewebsitelink
					model.description = thewebsitedescription
					if (!thewebsiteimage.isNullOrEmpty()) {
						model.picture = thewebsiteimage
					} else {
						model.picture = ""
					}
					model.option = ""
					model.optiontwo = ""
					model.lastedit = System.currentTimeMillis()

					// The database write runs on a background thread, and finish() is called
					// without waiting for it to complete.
					AsyncTask.execute { lottoDatabase.updateWebsite(model) }
					Log.e("LottoWorldApp", " Website updated $thewebsitetitle")
					if (callresult) {
						val data = Intent()
						data.putExtra("profile", "profileupdated")
						setResult(RESULT_PROFILE_SAVED, data)
					}
					finish()
				} else {
					Toasty.info(mContext!!, "Enter a name for the Website", Toasty.LENGTH_SHORT).show()
					return@setOnClickListener
				}
			} else {
				// Add path: same fields as the update but no id is set, so addWebsite gets a model
				// without the loaded id.
				if (!thewebsitetitle.isNullOrEmpty()) {
					val model = WebsiteModel()
					model.name = thewebsitetitle
					model.weblink = thewebsitelink
					model.description = thewebsitedescription
					if (!thewebsiteimage.isNullOrEmpty()) {
						model.picture = thewebsiteimage
					} else {
						model.picture = ""
					}
					model.option = ""
					model.optiontwo = ""
					model.lastedit = System.currentTimeMillis()

					AsyncTask.execute { lottoDatabase.addWebsite(model) }
				} else {
					Toasty.info(mContext!!, "Enter a name for the Website", Toasty.LENGTH_SHORT).show()
					return@setOnClickListener
				}
			}
			Toasty.info(mContext!!, "Website saved", Toasty.LENGTH_SHORT).show()
			if (callresult) {
				setResult(RESULT_PROFILE_SAVED)
			}
			finish()
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val inflater = menuInflater
		inflater.inflate(R.menu.menu_edit_website, menu)
		delete = menu.findItem(R.id.action_delete)
		// Delete is offered only in edit mode.
		if (thestartmode != "edit") {
			delete!!.isVisible = false
		} else {
			delete!!.isVisible = true
		}
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_sharepicture -> {
				// The stored image is copied over sharepicture.jpg in the app's pictures directory
				// and shared through a FileProvider URI under AUTHORITY. The second putExtra uses
				// the same key, so the content URI replaces the file URI.
				if (imageexists) {
					val shareIntent: Intent
					val androidPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
					val file = File(androidPath, "sharepicture.jpg")
					val source = File(thewebsiteimage!!)
					if (source.exists()) source.copyTo(file, true)
					if (file.exists()) {
						shareIntent = Intent(Intent.ACTION_SEND)
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
						shareIntent.putExtra(Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(this, AUTHORITY, file))
						startActivity(Intent.createChooser(shareIntent, "Share via"))
					}
				} else {
					Toasty.info(mContext!!, "There is no image to share yet", Toasty.LENGTH_SHORT).show()
				}
				true
			}
			R.id.action_delete -> {
				showDeleteDialog()
				true
			}
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	private fun convertToBitmap(b: ByteArray): Bitmap {
		return BitmapFactory.decodeByteArray(b, 0, b.size)
	}

	/**
	 * Needs bp to be non-null; stores its PNG bytes in photo.
	 */
	private fun getValues() {
		photo = profileImage(bp!!)
	}

	fun setStatusBarColor(color: Int) {
		val w: Window = window
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		w.statusBarColor = color
	}

	/**
	 * The first decode reads only the image bounds. The scale doubles while both halved sides stay
	 * at least reqSize. Example: 4000x3000 with reqSize 500 gives 2000x1500 (scale 2), then
	 * 1000x750 (scale 4), then stops because 375 < 500, so the image is decoded at a quarter size.
	 * Any exception, including a null Uri, returns null.
	 */
	protected fun decodeUri(selectedImage: Uri?, reqSize: Int): Bitmap? {
		try {

			val o = BitmapFactory.Options()
			o.inJustDecodeBounds = true
			o.inSampleSize = 2
			BitmapFactory.decodeStream(contentResolver.openInputStream(selectedImage!!), null, o)
			var width_tmp = o.outWidth
			var height_tmp = o.outHeight
			var scale = 1
			while (true) {
				if (width_tmp / 2 < reqSize || height_tmp / 2 < reqSize) {
					break
				}
				width_tmp /= 2
				height_tmp /= 2
				scale *= 2
			}
			val o2 = BitmapFactory.Options()
			o2.inSampleSize = scale
			return BitmapFactory.decodeStream(contentResolver.openInputStream(selectedImage), null, o2)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	/**
	 * PNG is lossless, so the quality argument 0 does not reduce detail.
	 */
	private fun profileImage(b: Bitmap): ByteArray {
		val bos = ByteArrayOutputStream()
		b.compress(Bitmap.CompressFormat.PNG, 0, bos)
		return bos.toByteArray()
	}

	/**
	 * Confirming deletes the row on a background thread and the picture file on this thread. The
	 * finally block sets the result and closes the screen even when a step throws.
	 */
	private fun showDeleteDialog() {
		val builder = AlertDialog.Builder(mContext!!)
		builder.setTitle(getString(R.string.delete_website_title))
			.setMessage(getString(R.string.delete_website_summary))
			.setIcon(R.drawable.alert_icon)
			.setCancelable(false)
			.setPositiveButton(R.string.yes) { _, _ ->
				try {
					AsyncTask.execute {
						lottoDatabase!!.delWebsite(model!!.id)
					}
					if (model!!.picture.isNotEmpty()) {
						try {
							val fdelete = File(model!!.picture)
							if (fdelete.exists()) {
								fdelete.delete()
								Log.e("LottoWorldApp", " File sucessfully deleted")
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				} catch (e: Exception) {
					e.printStackTrace()
				} finally {
					if (callresult) {
						val data = Intent()
						data.putExtra("profile", "profiledeleted")
						setResult(RESULT_PROFILE_DELETED, data)
					}
					finish()
				}
			}
			.setNegativeButton(resources.getString(R.string.no)) { dialog, _ -> dialog.cancel() }
		val dialog = builder.create()
		dialog.show()
	}

	/**
	 * Called two seconds after savescreenshot starts. It stores the new path, which the next save
	 * writes, and loads it into the preview.
	 */
	override fun onSavedImage(theimagestring: String) {
		thewebsiteimage = theimagestring
		Log.e("LottoWorldApp", "on saved image called")
		if (mProgressDialog!!.isShowing) {
			Log.e("LottoWorldApp", " Progress is showing")
		}
		if (mProgressDialog != null && mProgressDialog!!.isShowing) {
			mProgressDialog!!.dismiss()
		}
		if (thewebsiteimage != null) {
			if (thewebsiteimage!!.isNotEmpty()) {
				Glide.with(this).load(File(thewebsiteimage)).into(binding!!.websiteimage)
			}
		}
	}

	fun deletePhoto() {}
	/**
	 * The WebView is measured and laid out at a fixed 600x400 so its drawing cache has a size.
	 * JavaScript and file-URL access are switched on, and errormessage is cleared before loading.
	 */
	fun makescreenshotfromWebview(weburl: String) {
		val mywebview = binding!!.thewebview
		mywebview.visibility = View.VISIBLE
		mywebview.setDrawingCacheEnabled(true)
		mywebview.measure(600, 400)
		mywebview.layout(0, 0, 600, 400)
		mywebview.getSettings().setJavaScriptEnabled(true)
		mywebview.getSettings().setAllowFileAccessFromFileURLs(true)
		mywebview.getSettings().setAllowUniversalAccessFromFileURLs(true)
		errormessage = ""
		mywebview.loadUrl(weburl)
		Log.e("LottoWorldApp", "Loading URL: $weburl")
		mywebview.setWebViewClient(object : WebViewClient() {
			override fun onReceivedError(
				view: WebView,
				errorCode: Int,
				description: String,
				failingUrl: String,
			) {
				Log.e("LottoWorldApp",
					"Recieved error from WebView, description: $description, Failing url: $failingUrl")
				// Only recorded here; onPageFinished decides whether a screenshot follows.
				errormessage = description
				if (mProgressDialog != null && mProgressDialog!!.isShowing) {
					mProgressDialog!!.dismiss()
				}
			}

			override fun onPageFinished(view: WebView, url: String) {
				Log.e("LottoWorldApp", "Page finished, getting thumbnail")
				// A screenshot is taken only with no recorded error. ERR_NAME_NOT_RESOLVED gets a
				// toast and a reset. Any other error leaves errormessage set, so no screenshot is
				// taken until the next call clears it.
				if (errormessage.isEmpty()) {
					savescreenshot()
				} else if (errormessage.contains("ERR_NAME_NOT_RESOLVED")) {
					Log.e("LottoWorldApp", " Stopping screenshot because of error")
					errormessage = ""
					if (mProgressDialog != null && mProgressDialog!!.isShowing) {
						mProgressDialog!!.dismiss()
					}
					Toasty.error(mContext!!, "The webpage was not found", Toasty.LENGTH_SHORT).show()
				}
			}

			override fun onLoadResource(view: WebView, url: String) {
				super.onLoadResource(view, url)
			}
		})
	}

	/**
	 * The dialog shows first, then the capture runs after 2000 ms on the Handler of the calling
	 * thread.
	 */
	private fun savescreenshot() {
		mProgressDialog!!.show()
		// Give the WebView time to render before grabbing its drawing cache
		Handler().postDelayed({
			val thecontainer = binding!!.thewebview
			var imagestring: String? = ""
			val bitmap = thecontainer.getDrawingCache()
			imagestring = savescreenshotpicture(bitmap, mContext, true)
			if (imageString != null) {
				imageString!!.onSavedImage(imagestring)
			}
		}, 2000)
	}

	/**
	 * With resize, the width becomes 240 and the height keeps the ratio; for example, 600x400
	 * gives ratio 1.5 and height 160. The file name joins the current millis and a random 0–9999
	 * so repeated captures do not collide. The JPEG is written at quality 90 under
	 * getExternalFilesDir("LottoWorldApp/").
	 */
	fun savescreenshotpicture(thebitmap: Bitmap, context: Context?, resize: Boolean): String {
		var bitmap: Bitmap? = thebitmap
		lateinit var file: File
		try {
			val androidPath = context?.getExternalFilesDir("LottoWorldApp/")
			if (resize) {
				val ratioBitmap = bitmap!!.width.toFloat() / bitmap.height.toFloat()
				val finalWidth = 240
				val finalHeight = Math.round(finalWidth / ratioBitmap)
				bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false)
			}
			val r = Random()
			val i1 = r.nextInt(10000)
			val filename = "foldernotesscreenshotweb_" + System.currentTimeMillis() + i1 + ".jpg"
			file = File(androidPath, filename)
			try {
				val out = FileOutputStream(file)
				bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
				out.flush()
				out.close()
			} catch (e: Exception) {
				e.printStackTrace()
			}
			bitmap?.recycle()
			if (mProgressDialog != null && mProgressDialog!!.isShowing) {
				mProgressDialog!!.dismiss()
			}
			// The WebView is hidden again once the image is written.
			binding!!.thewebview.visibility = View.GONE
		} catch (e: Exception) {
			if (mProgressDialog != null && mProgressDialog!!.isShowing) {
				mProgressDialog!!.dismiss()
			}
		}
		return file.toString()
	}

	companion object {
		const val PICTURE_CHOOSE_GALLERY = 75
		const val REQUEST_OPEN_PROFILE = 597
		const val RESULT_PROFILE_DELETED = 598
		const val RESULT_PROFILE_SAVED = 599
		private const val AUTHORITY = "com.generator.lottomillionseuro.fileprovider"
		fun isValid(url: String?): Boolean {
			return try {
				URL(url).toURI()
				true
			} catch (e: Exception) {
				false
			}
		}

		/**
		 * Held in the companion, so it is shared by every instance of this screen.
		 */
		private var errormessage = ""
		fun isURL(text: String): Boolean {
			val trimmedUrl: String = text.trim { it <= ' ' }
			var modifiedUrl = trimmedUrl
			if (!text.startsWith("http://") && !text.startsWith("https://")) {
				modifiedUrl = "https://$trimmedUrl"
			}
			try {
				URL(modifiedUrl).toURI()
				return Patterns.WEB_URL.matcher(modifiedUrl).matches()
			} catch (e: MalformedURLException) {
				e.printStackTrace()
			} catch (e: URISyntaxException) {
				e.printStackTrace()
			}
			return false
		}
	}
}
