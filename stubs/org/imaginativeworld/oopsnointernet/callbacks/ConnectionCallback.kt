// Stand-in for Oops! No Internet's ConnectionCallback (not served by the Maven registry here): told whether a connection is there.
package org.imaginativeworld.oopsnointernet.callbacks

interface ConnectionCallback {
    fun hasActiveConnection(hasActiveConnection: Boolean)
}
