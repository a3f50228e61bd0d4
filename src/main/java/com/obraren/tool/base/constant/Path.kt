/*
 * Builds the app root directory path once: the external storage path, a separator, and a folder
 * name from StringCodec.decodeText.
 */
package com.obraren.tool.base.constant

import android.os.Environment
import com.obraren.app.StringCodec
import java.io.File

/**
 *
 * 目录
 *
 */
object Path{
    /**
     * SD卡路径
     */
    private val sdcardPathLazy : String by lazy (LazyThreadSafetyMode.NONE){ Environment.getExternalStorageDirectory().path }

    /**
     * 根目录路径
     */
    private val rootDir: String

    /**
     * 获取SD卡路径
     * @return 当前路径
     */
    private fun getSdcardPath() : String = sdcardPathLazy

    fun getRootDir() : String = rootDir
    /**
     * sdcardPathLazy is declared above, so its delegate already exists when this init block reads
     * it.
     */
    init {
        //根目录下的文件夹路径
        rootDir = getSdcardPath() + File.separator + StringCodec.decodeText("")
    }
}
