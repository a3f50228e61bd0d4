// Stand-in for the keep-alive library's settings (net.settings), served by no registry: named stores of values,
// each kept in the running app's SharedPreferences.
package net.settings

import android.content.Context
import net.app.AppContext

interface ISettings {
    fun readLong(key: String, defaultValue: Long): Long
    fun writeLong(key: String, value: Long)
}

object AppSettings {
    @JvmStatic val app: ISettings = PreferenceSettings("app_settings")
}

class PreferenceSettings(private val name: String) : ISettings {
    private val prefs get() = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun readLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun writeLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
