// Stand-in for an AppsFlyer job.
package com.appsflyer.internal

class AFi1cSDK
