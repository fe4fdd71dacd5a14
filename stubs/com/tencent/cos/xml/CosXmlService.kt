// Stand-in for COS's XML service.
package com.tencent.cos.xml

class CosXmlService(region: String, secretId: String, secretKey: String) : CosXmlBaseService(region, secretId, secretKey)
