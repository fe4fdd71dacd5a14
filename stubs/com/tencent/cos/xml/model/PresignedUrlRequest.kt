// Stand-in for COS's presigned URL request.
package com.tencent.cos.xml.model

class PresignedUrlRequest(val bucket: String?, val path: String?)
