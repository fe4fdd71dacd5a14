// Stand-in for COS's CLS tracking: keeps the event and fields.
package com.tencent.qcloud.track.service

class ClsTrackService {
    var handed: Pair<String?, Map<String, Any?>?>? = null

    companion object {
        fun a(service: ClsTrackService?, event: String?, fields: Map<String, Any?>?) = service?.let { it.handed = event to fields }
    }
}
