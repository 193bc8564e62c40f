/*
 * An empty Application subclass, open so other classes may extend it.
 */
package com.nni.zzs.component

import android.app.Application

open class NniBApplication : Application()
