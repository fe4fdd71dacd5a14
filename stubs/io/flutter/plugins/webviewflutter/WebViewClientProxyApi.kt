// Stand-in for the WebView plug-in: keeps the URL; cancels a certificate request, as Dart has no handler.
package io.flutter.plugins.webviewflutter

import android.net.Uri
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

class WebViewClientProxyApi {
    open class Client {
        var url: Uri? = null
    }

    class WebViewClientCompatImpl : Client() {
        companion object {
            fun p(client: WebViewClientCompatImpl?, view: WebView?, request: ClientCertRequest?) = request?.cancel()

            fun A(client: WebViewClientCompatImpl?, view: WebView?, request: WebResourceRequest?) = client?.let { it.url = request?.url }
        }
    }

    class WebViewClientImpl : Client() {
        companion object {
            fun s(client: WebViewClientImpl?, view: WebView?, request: WebResourceRequest?) = client?.let { it.url = request?.url }

            fun j(client: WebViewClientImpl?, view: WebView?, request: ClientCertRequest?) = request?.cancel()
        }
    }
}
