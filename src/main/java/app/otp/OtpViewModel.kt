/*
 * Runs the OTP step of a payment. At construction it indexes the bank's direct forms from the
 * transaction info by their type. resendOtp, submitOtp and cancelOtp each send the form stored
 * under "resend", "submit" or "cancel" through PaymentRepository. Each request posts into its own
 * LiveData on both success and error, so observers receive a response object, possibly null,
 * either way and must inspect it. When no repository is available, the three calls do nothing and
 * post nothing.
 */
package app.otp

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError

import net.calnero.paytm.nativesdk.paymethods.datasource.PaymentMethodDataSource
import net.calnero.paytm.nativesdk.paymethods.datasource.PaymentRepository
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.BankFormItem
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.calnero.paytm.nativesdk.transcation.model.OtpApiResponse

/**
 * processInfo may be null, and then no forms are indexed.
 */
class OtpViewModel(private val application: Application, private val processInfo: ProcessTransactionInfo?) {
    /**
     * Keyed by the form's type. A type with no form makes get return null, and that null is passed
     * to the repository as is.
     */
    private val formItems = HashMap<String?, BankFormItem?>()
    private val resendResult = MutableLiveData<OtpApiResponse?>()
    private val cancelResult = MutableLiveData<OtpApiResponse?>()
    private val submitResult = MutableLiveData<OtpApiResponse?>()
    /**
     * When this is null, every request method returns without posting a value.
     */
    private val repository: PaymentRepository? = PaymentRepository.a(application)

    public final fun getCancelResult(): MutableLiveData<OtpApiResponse?> {
        return this.cancelResult
    }

    public final fun getFormItems(): HashMap<String?, BankFormItem?> {
        return this.formItems
    }

    public final fun getResendResult(): MutableLiveData<OtpApiResponse?> {
        return this.resendResult
    }

    public final fun getSubmitResult(): MutableLiveData<OtpApiResponse?> {
        return this.submitResult
    }

    // Indexes the bank's direct forms by their type ("submit", "resend", "cancel").
    private fun indexBankForms() {
        // Any null along the safe-call chain leaves formItems empty.
        val directForms = this.processInfo?.body?.bankForm?.directForms
        if (directForms != null) {
            for (item in directForms) {
                // If two forms share a type, the later one overwrites the earlier one.
                this.formItems.put(item.type, item)
            }
        }
    }

    public open fun resendOtp() {
        if (this.repository != null) {
            val repo: PaymentRepository = this.repository
            // Both callbacks post the response object; on error the VolleyError itself is dropped.
            // postValue can be called from a background thread, and the value is delivered on the
            // main thread.
            repo.makeOtpResendRequest(this.formItems.get("resend"), object : PaymentMethodDataSource.Callback<OtpApiResponse> {
                override fun onErrorResponse(error: VolleyError?, response: OtpApiResponse?) {
                    getResendResult().postValue(response)
                }

                override fun onResponse(response: OtpApiResponse?) {
                    getResendResult().postValue(response)
                }
            })
        }
    }

    public open fun submitOtp(otp: String) {
        if (this.repository != null) {
            val repo: PaymentRepository = this.repository
            // The user's OTP is sent together with the "submit" form.
            repo.makeOtpSubmitRequest(otp, this.formItems.get("submit"), object : PaymentMethodDataSource.Callback<OtpApiResponse> {
                override fun onErrorResponse(error: VolleyError?, response: OtpApiResponse?) {
                    getSubmitResult().postValue(response)
                }

                override fun onResponse(response: OtpApiResponse?) {
                    getSubmitResult().postValue(response)
                }
            })
        }
    }

    public open fun cancelOtp() {
        if (this.repository != null) {
            val repo: PaymentRepository = this.repository
            repo.makeOtpCancelRequest(this.formItems.get("cancel"), object : PaymentMethodDataSource.Callback<OtpApiResponse> {
                override fun onErrorResponse(error: VolleyError?, response: OtpApiResponse?) {
                    getCancelResult().postValue(response)
                }

                override fun onResponse(response: OtpApiResponse?) {
                    getCancelResult().postValue(response)
                }
            })
        }
    }

    /**
     * Placed after the property initializers, so formItems already exists when indexBankForms
     * fills it.
     */
    init {
        this.indexBankForms()
    }
}
