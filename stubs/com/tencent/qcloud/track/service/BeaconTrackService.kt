// Stand-in for COS's Beacon tracking: keeps the event and fields.
package com.tencent.qcloud.track.service

class BeaconTrackService {
    var handed: Pair<String?, Map<String, Any?>?>? = null

    companion object {
        fun a(service: BeaconTrackService?, event: String?, fields: Map<String, Any?>?) = service?.let { it.handed = event to fields }
    }
}
