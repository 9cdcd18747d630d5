package com.generator.lottomillionseuro.printtools

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.generator.lottomillionseuro.R

// The app's own missing class, written from its callers (PrintNumbers): prints an html page through a WebView.
object PrintTools {
    // keeps the WebView alive until the page is handed to the print service
    private var printWebView: WebView? = null

    fun doWebViewPrint(htmldata: String, context: Context) {
        val webView = WebView(context)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val jobName = context.resources.getString(R.string.app_name)
                printManager.print(jobName, view.createPrintDocumentAdapter(jobName), PrintAttributes.Builder().build())
                printWebView = null
            }
        }
        webView.loadDataWithBaseURL(null, htmldata, "text/HTML", "UTF-8", null)
        printWebView = webView
    }
}
