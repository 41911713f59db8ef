/*
 * Models the state of one test as a sealed set of six Parcelable cases, each with a status string
 * whose default names the case, such as "pass" or "untested". Only PASSED carries extra data: an
 * optional Long value. Each case writes its fields and reads them back through its own static
 * CREATOR in the same order. writeToParcel stores only the fields, with no marker saying which
 * case it was.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class TestStatus: Parcelable {

    @Keep
    data class PASSED @JvmOverloads constructor(val status: String = "pass", val value: Long? = null) : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
            // A flag int comes first, so the reader knows whether a long follows: PASSED("pass",
            // 42) writes "pass", 1, 42, while PASSED() writes "pass", 0 and nothing more.
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(value)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PASSED> = PassedCreator()

            class PassedCreator : Parcelable.Creator<PASSED> {
                override fun createFromParcel(parcel: Parcel): PASSED {
                    // The flag is read before the long, matching writeToParcel; an unconditional
                    // readLong would consume bytes that belong to whatever comes next in the
                    // parcel.
                    return PASSED(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<PASSED?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    data class FAILED(val status: String = "fail") : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FAILED> = FailedCreator()

        class FailedCreator : Parcelable.Creator<FAILED> {
            override fun createFromParcel(parcel: Parcel): FAILED {
                // !! would throw on a null string, which writeToParcel never produces because
                // status is non-null.
                return FAILED(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FAILED?> {
                return arrayOfNulls(size)
            }
            }
        }
    }

    @Keep
    data class NOT_TESTED(val status: String = "untested") : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NOT_TESTED> = NotTestedCreator()

        class NotTestedCreator : Parcelable.Creator<NOT_TESTED> {
            override fun createFromParcel(parcel: Parcel): NOT_TESTED {
                // Reads back the single string that writeToParcel wrote.
                return NOT_TESTED(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NOT_TESTED?> {
                return arrayOfNulls(size)
            }
        }
    }
    }

    /**
     * Keeps no count or reason, only the status string.
     */
    @Keep
    data class RETRY(val status: String = "retry") : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RETRY> = RetryCreator()

        class RetryCreator : Parcelable.Creator<RETRY> {
            override fun createFromParcel(parcel: Parcel): RETRY {
                // Rebuilds the case from its one string, so a custom status set before parceling
                // is kept.
                return RETRY(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RETRY?> {
                return arrayOfNulls(size)
            }
        }
    }
    }

    /**
     * The default status is "not_needed", in lower case with an underscore.
     */
    @Keep
    data class NOT_NEEDED(val status: String = "not_needed") : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NOT_NEEDED> = NotNeededCreator()

        class NotNeededCreator : Parcelable.Creator<NOT_NEEDED> {
            override fun createFromParcel(parcel: Parcel): NOT_NEEDED {
                // Reads the single status string; the !! relies on status never being written as
                // null.
                return NOT_NEEDED(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NOT_NEEDED?> {
                return arrayOfNulls(size)
            }
        }
    }
    }

    /**
     * Same one-string layout as the other non-PASSED cases; data class equality compares status,
     * so two TESTING values with different strings are unequal.
     */
    @Keep
    data class TESTING(val status: String = "testing") : TestStatus() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TESTING> = TestingCreator()

            class TestingCreator : Parcelable.Creator<TESTING> {
                override fun createFromParcel(parcel: Parcel): TESTING {
                    // Rebuilds from the one string that writeToParcel wrote.
                    return TESTING(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<TESTING?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
