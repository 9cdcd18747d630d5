/*
 * Shows a contact form whose send button hands the typed subject and message to an email app.
 * onCreate inflates the view binding and makes its toolbar the support action bar, with an up
 * arrow, icon and title. The send handler packs a fixed one-entry recipient array, the subject and
 * the message into an ACTION_SEND intent. onOptionsItemSelected treats that up arrow as a request
 * to close the screen.
 */
package com.generator.lottomillionseuro

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.generator.lottomillionseuro.databinding.ContactBinding
import com.google.android.material.button.MaterialButton

class Contact : AppCompatActivity() {
    var edtSubject: EditText? = null
    private var menu: Menu? = null
    // Renamed getter avoids clashing with Activity.getActionBar()
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    var subject: String? = null
    lateinit var email: Array<String>
    var message: String? = null
    var edtMessage: EditText? = null
    var btnSend: MaterialButton? = null
    private lateinit var binding: ContactBinding
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        actionBar = supportActionBar
        // setSupportActionBar was just given the binding's toolbar, so supportActionBar is set
        // here and the non-null assertions hold.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setIcon(R.drawable.logosmall)
        actionBar!!.setTitle(resources.getString(R.string.contact))
        intent
        email = arrayOf("support@app.example")
        // The fields are read when the button is clicked, not at creation, so the latest text is
        // sent; empty fields go out as empty strings.
        binding.btnSend.setOnClickListener(View.OnClickListener {
            // A fixed suffix is appended, e.g. "Hello" becomes "Hello - Notizen App CatNotes ".
            subject = binding.edtSubject.text.toString() + " - Notizen App CatNotes "
            message = binding.edtMessage.text.toString()
            val intent = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL expects a String array, which is why the recipient is kept in an array.
            intent.putExtra(Intent.EXTRA_EMAIL, email)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(intent)
        })
    }

    /**
     * Keeps the menu and inflates the menu resource, returning super's result, or true if that
     * call throws.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        val mInflater = menuInflater
        mInflater.inflate(R.menu.menu_discount, menu)
        try {
            return super.onCreateOptionsMenu(menu)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            // The home id is the up arrow enabled in onCreate; finishing returns to the previous
            // screen, and other items go to super.
            if (item.itemId == android.R.id.home) {
                finish()
                return true
            }
            return super.onOptionsItemSelected(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
