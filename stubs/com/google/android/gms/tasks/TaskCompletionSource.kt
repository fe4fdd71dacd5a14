// Stand-in for Play services' TaskCompletionSource.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {
    var result: Result<T?>? = null

    fun setResult(result: T?) {
        this.result = Result.success(result)
    }
}
