/*
 * Detects the device's ROM family by comparing the Build brand and manufacturer against fixed
 * names, and reads one system property through getprop. All fields are filled in the init block on
 * the object's first use, so later checks only compare cached strings.
 */
package com.prirara.hil

import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object DeviceUtils {
    private const val ROM_MIUI = "xiaomi"
    private const val ROM_MEIZU = "meizu"
    private const val ROM_OPPO = "oppo"
    private const val ROM_VIVO = "vivo"
    private const val ROM_HUAWE = "huawei"
    private const val ROM_HONOR = "honor"
    private const val ROM_SAMSUNG = "samsung"
    private const val ROM_SMARTISAN = "smartisan"

    private const val MIUI_VERSION = "ro.miui.ui.version.name"

    private var mbrand: String = ""
    private var mManufacturer: String = ""
    private var mMIUIVersion: String

    private fun getMIUIVersion(): String {
        var input: BufferedReader? = null
        try {
            // Spawns a shell getprop process and keeps only the first line of its output.
            val p = Runtime.getRuntime().exec("getprop $MIUI_VERSION")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    init {
        mMIUIVersion = getMIUIVersion()
        mbrand = Build.BRAND
        mManufacturer = Build.MANUFACTURER
    }

    private fun isROM(vararg names: String): Boolean {
        for (name in names) {
            // Matching ignores case and accepts either brand or manufacturer, so a brand reported
            // as "HONOR" still matches its lowercase constant.
            if (name.equals(mbrand, ignoreCase = true) || name.equals(mManufacturer, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun getMiuiVersion(): String {
       return mMIUIVersion
    }

    fun isHuawei(): Boolean {
        // Accepts either of two names, so devices of both families report true.
        return isROM(ROM_HUAWE, ROM_HONOR)
    }

    fun isMIUI(): Boolean {
        return isROM(ROM_MIUI)
    }

    fun isMeizu(): Boolean {
        return isROM(ROM_MEIZU)
    }

    fun isOppo(): Boolean {
        return isROM(ROM_OPPO)
    }

    fun isSamsung(): Boolean {
        return isROM(ROM_SAMSUNG)
    }

    fun isSmartisan(): Boolean {
        return isROM(ROM_SMARTISAN)
    }

    fun isVivo(): Boolean {
        return isROM(ROM_VIVO)
    }
}
