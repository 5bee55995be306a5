/*
 * Holds the server-list state shared by the home screens: the guids of the current group, the
 * running flag mirrored from CoreServiceManager, and the text of the latest delay test.
 */
package com.callario.anavpn.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callario.anavpn.R
import com.callario.anavpn.core.CoreServiceManager
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.service.AnaVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /** The group shown; "" is the one group of all profiles. */
    var subscriptionId: String = ""

    /** The guids of the profiles in the shown group. */
    val serverList = MutableLiveData<List<String>>(emptyList())

    val isRunning: LiveData<Boolean> = CoreServiceManager.serviceRunning

    val updateTestResultAction = MutableLiveData<String>()

    fun reloadServerList() {
        // Each profile is read from storage to check its group, so the work grows with the profile
        // count. It runs on the caller's thread, which must be the main thread for value to be
        // set.
        serverList.value = MmkvManager.decodeAllServerList().filter { guid ->
            subscriptionId.isEmpty() || MmkvManager.decodeServerConfig(guid)?.subscriptionId == subscriptionId
        }
    }

    /** Measures the selected server's delay through the running core, off the main thread. */
    fun testCurrentServerRealPing() {
        val context = getApplication<Application>()
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                // Any exception from measureDelay becomes the error string with its message, or
                // with the class name when the message is null.
                context.getString(R.string.connection_test_available, AnaVpnService.core.measureDelay())
            } catch (e: Exception) {
                context.getString(R.string.connection_test_error, e.message ?: e.javaClass.simpleName)
            }
            // postValue is used because this runs off the main thread.
            updateTestResultAction.postValue(result)
        }
    }

    /** The group id of the selected profile. */
    fun findSubscriptionIdBySelect(): String? =
        MmkvManager.getSelectServer()?.let { MmkvManager.decodeServerConfig(it)?.subscriptionId }
}
