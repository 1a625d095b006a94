/*
 * Checks a four-character PIN against DebugTools.testerPin and tells the attached view whether it
 * matched. After observePassword runs, each value set on passwordLiveData is tested once it
 * reaches four characters, while checkPassword tests the current value on demand.
 */
package app.pin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.config.DebugTools
import observable.BaseViewModel2

class PinViewModel : BaseViewModel2<PinViewModel.PinView>() {

    private val passwordObserver = Observer<String> { password: String ->
        onPasswordChanged(this, password)
    }

    val passwordLiveData = MutableLiveData<String>()

    interface PinView : BaseViewModel2.BaseView<PinViewModel> {
        fun onPasswordCorrect()
        fun onPasswordWrong()
    }

    fun observePassword() {
        // observeForever is not tied to a lifecycle, so the observer stays registered until it is
        // removed.
        passwordLiveData.observeForever(passwordObserver)
        getView()?.bindViewModel(this)
    }

    fun checkPassword() {
        if (isValidPassword(passwordLiveData.value)) {
            getView()?.onPasswordCorrect()
        } else {
            getView()?.onPasswordWrong()
        }
    }

    private fun isValidPassword(password: String?): Boolean {
        // A null value, or any length other than four such as "123", fails before the comparison.
        return password?.length == 4 && password == DebugTools.testerPin
    }

    companion object {
        private fun onPasswordChanged(
            viewModel: PinViewModel,
            password: String
        ) {
            // Shorter or longer input triggers no callback, so typing the first digits reports
            // nothing.
            if (password.length == 4) {
                if (viewModel.isValidPassword(password)) {
                    viewModel.getView()?.onPasswordCorrect()
                } else {
                    viewModel.getView()?.onPasswordWrong()
                }
            }
        }
    }
}
