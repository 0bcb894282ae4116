// Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons is not served): starts an
// activity with the given pairs as intent extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // A lone Parcelable or Bundle value that is not Serializable throws
            // IllegalArgumentException here, unlike Anko, which stores both as extras and throws
            // its own AnkoException only for types it does not support.
            when {
                value == null -> intent.putExtra(key, null as Serializable?)
                value is Int -> intent.putExtra(key, value)
                value is String -> intent.putExtra(key, value)
                value is ArrayList<*> && value.all { it is Parcelable } ->
                    intent.putParcelableArrayListExtra(key, ArrayList(value.map { it as Parcelable }))
                value is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        ctx.startActivity(intent)
    }
}
