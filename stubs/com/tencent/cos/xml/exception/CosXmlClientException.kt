// Stand-in for COS's client error.
package com.tencent.cos.xml.exception

class CosXmlClientException(message: String) : Exception(message)
