// Stand-in for COS's credential scope.
package com.tencent.qcloud.core.auth

class STSCredentialScope(val action: String?, val region: String?, val bucket: String?, val prefix: String?)
