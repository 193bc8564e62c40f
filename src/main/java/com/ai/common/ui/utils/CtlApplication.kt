/*
 * Application base that stores itself in the companion holder during attachBaseContext, then logs
 * in onCreate and starts a background init thread. That thread runs initComponents, which installs
 * crash handling and initializes ARouter with the stored application. Crash handling keeps the
 * main looper alive by re-entering Looper.loop after any throwable, and logs uncaught exceptions
 * from other threads on the main thread. The order matters because application must be set before
 * ARouter.init reads it.
 */
package com.ai.common.ui.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.nni.zzs.component.NniBApplication
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import strings.core.core.core.StringDecryptor

open class CtlApplication : NniBApplication() {
    companion object {
        val processName: String = StringDecryptor.decrypt("", "")
        private val applicationWeak = Weak<Application>()

        var application: Application by applicationWeak

        // 主线程循环：Looper.loop() 抛出异常后记录日志并继续循环
        private fun runMainLoop() {
            // When a main-thread message throws, the throwable escapes loop(), is logged, and the
            // loop is entered again, so the main thread keeps running.
            while (true) {
                try {
                    Looper.loop()
                } catch (throwable: Throwable) {
                    Log.e(
                        StringDecryptor.decrypt("", ""),
                        throwable.message ?: ""
                    )
                }
            }
        }

        /**
         * Posts the logging to the main thread. The failing thread itself is not restarted.
         */
        private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
            Handler(Looper.getMainLooper()).post {
                logThrowable(throwable)
            }
        }

        private fun logThrowable(throwable: Throwable) {
            // A failure while logging is swallowed so the handler itself never throws.
            try {
                Log.e(
                    StringDecryptor.decrypt("", ""),
                    throwable.message ?: ""
                )
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Initialization runs off the main thread, so onCreate returns without waiting for it.
     */
    private fun startInitThread() {
        object : Thread() {
            override fun run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val currentProcessName = readProcessName(Process.myPid())
                    processName == currentProcessName
                }
                initComponents()
            }
        }.start()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs before onCreate, so the holder is filled before the init thread reads it.
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", "")
        )
        startInitThread()
    }

    protected fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                FileReader(
                    StringDecryptor.decrypt("", "") + pid +
                        StringDecryptor.decrypt("", "")
                )
            )
            val line = reader.readLine()
            return if (TextUtils.isEmpty(line)) line else line.trim { it.code <= 32 }
        } catch (_: Throwable) {
            return null
        } finally {
            try {
                reader?.close()
            } catch (_: IOException) {
            }
        }
    }

    private fun installCrashHandler() {
        // Posting from the init thread makes the guarded loop start inside a main-thread message,
        // nested within the running loop.
        Handler(Looper.getMainLooper()).post { runMainLoop() }
        // Covers threads other than main, whose exceptions are caught by runMainLoop instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(thread, throwable)
        }
    }

    private fun initComponents() {
        installCrashHandler()
        Log.d(
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", "")
        )
        ARouter.init(application)
    }

}
