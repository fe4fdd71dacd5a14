// Stand-in for COS's service: gives object URLs signed with an HMAC of its key over the method and path.
package com.tencent.cos.xml

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.PresignedUrlRequest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

open class CosXmlBaseService(val region: String, val secretId: String, private val secretKey: String) {

    fun getPresignedURL(request: PresignedUrlRequest): String {
        val bucket = request.bucket ?: throw CosXmlClientException("bucket must not be null")
        val path = request.path?.removePrefix("/") ?: throw CosXmlClientException("cosPath must not be null")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA1"))
        val signature = mac.doFinal("get\n/$path\n".toByteArray()).joinToString("") { "%02x".format(it) }
        return "https://$bucket.cos.$region.myqcloud.com/$path?q-ak=$secretId&q-signature=$signature"
    }
}
