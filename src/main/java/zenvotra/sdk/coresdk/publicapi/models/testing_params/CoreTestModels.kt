/*
 * Holds a diagnostic test's record and its screen content as Parcelables written field by field,
 * so each reader must take values in exactly the order its writer put them. CoreTestParams writes
 * its CoreTestData and then its TestContent. Its generic Creator reads them back in that order and
 * hands both to the subclass constructor it was given, so each test kind comes back as its own
 * class. TestContent and DialogTestContent share one reader, which picks the class from a leading
 * tag.
 */
package zenvotra.sdk.coresdk.publicapi.models.testing_params

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContent
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContentDialog
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestData
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum

/**
 * One test of a diagnostic run: its type, its state, and the screen that runs it (an empty class
 * name runs the test in place behind a dialog). buttonType is the key code a button test waits for.
 */
@Keep
class CoreTestData @JvmOverloads constructor(
    private val type: TestTypeEnum,
    private val title: String,
    private var status: TestStatus,
    private val target: String,
    val buttonType: Int = 0,
) : BaseTestData {
    override fun getId(): TestTypeEnum = type
    override fun getName(): String = title
    override fun getTestStatus(): TestStatus = status
    /**
     * The only mutable field: the state can be replaced in place, and the new state is what a
     * later parcel carries.
     */
    override fun setTestStatus(status: TestStatus) {
        this.status = status
    }
    override fun getTargetActivityClass(): String = target
    override fun describeContents(): Int = 0

    /** The status goes with the name of its subclass, since each subclass has its own CREATOR. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name so that read's valueOf can restore it; a name with no
        // matching constant throws IllegalArgumentException there.
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(status.javaClass.simpleName)
        // The status writes its own payload right after its class name, and read hands the parcel
        // at that point to the matching CREATOR.
        status.writeToParcel(dest, flags)
        dest.writeString(target)
        dest.writeInt(buttonType)
    }

    companion object {
        fun read(parcel: Parcel): CoreTestData {
            val type = TestTypeEnum.valueOf(parcel.readString()!!)
            val title = parcel.readString()!!
            // Dispatches on the class name written before the status payload; any name not listed,
            // including null, reads the payload as NOT_TESTED.
            val status: TestStatus = when (parcel.readString()) {
                "PASSED" -> TestStatus.PASSED.CREATOR.createFromParcel(parcel)
                "FAILED" -> TestStatus.FAILED.CREATOR.createFromParcel(parcel)
                "RETRY" -> TestStatus.RETRY.CREATOR.createFromParcel(parcel)
                "NOT_NEEDED" -> TestStatus.NOT_NEEDED.CREATOR.createFromParcel(parcel)
                "TESTING" -> TestStatus.TESTING.CREATOR.createFromParcel(parcel)
                else -> TestStatus.NOT_TESTED.CREATOR.createFromParcel(parcel)
            }
            // Kotlin evaluates arguments left to right, so target is read before buttonType, in
            // the order they were written.
            return CoreTestData(type, title, status, parcel.readString()!!, parcel.readInt())
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CoreTestData> = object : Parcelable.Creator<CoreTestData> {
            override fun createFromParcel(parcel: Parcel) = read(parcel)
            override fun newArray(size: Int): Array<CoreTestData?> = arrayOfNulls(size)
        }
    }
}

/** What a test screen shows besides the test: the run's progress and the next test's name. */
@Keep
open class TestContent @JvmOverloads constructor(
    private val progress: Int,
    private val next: String,
    val lottieUrl: String = "",
    val backgroundImageUrl: String = "",
) : BaseTestContent {
    override fun getCurrentProgressPercent(): Int = progress
    override fun getNextTest(): String = next
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Tag 0 marks plain TestContent; DialogTestContent writes 1 here so that the shared reader
        // knows to read its extra fields.
        dest.writeInt(0)
        writeFields(dest)
    }

    /**
     * Shared by both classes so that the common fields always follow the tag in the same order.
     */
    protected fun writeFields(dest: Parcel) {
        dest.writeInt(progress)
        dest.writeString(next)
        dest.writeString(lottieUrl)
        dest.writeString(backgroundImageUrl)
    }

    companion object {
        fun read(parcel: Parcel): TestContent {
            // Any tag other than 1 reads as plain content.
            val dialog = parcel.readInt() == 1
            val progress = parcel.readInt()
            val next = parcel.readString()!!
            val lottie = parcel.readString()!!
            val background = parcel.readString()!!
            return if (dialog) {
                // A dialog's lottie and background strings were written as the empty defaults and
                // are dropped here. The four dialog fields follow in the order writeToParcel wrote
                // them: title, content, image id, then image URL.
                DialogTestContent(progress, next, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)
            } else {
                TestContent(progress, next, lottie, background)
            }
        }

        /**
         * Unparcels either class, so a field typed TestContent restores a DialogTestContent when
         * one was written.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TestContent> = object : Parcelable.Creator<TestContent> {
            override fun createFromParcel(parcel: Parcel) = read(parcel)
            override fun newArray(size: Int): Array<TestContent?> = arrayOfNulls(size)
        }
    }
}

/** The content of a test that runs behind a dialog: its title, text and picture. */
@Keep
class DialogTestContent(
    progress: Int,
    next: String,
    private val title: Int,
    private val content: Int,
    private val imageResId: Int,
    private val imageUrl: String,
) : TestContent(progress, next), BaseTestContentDialog {
    override fun getDialogTitle(): Int = title
    override fun getDialogContent(): Int = content
    override fun getDialogImageResId(): Int = imageResId
    override fun getDialogImageImageUrl(): String = imageUrl
    /**
     * Writes tag 1, then the base fields, then its own four; TestContent.read expects exactly this
     * layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        writeFields(dest)
        dest.writeInt(title)
        dest.writeInt(content)
        dest.writeInt(imageResId)
        dest.writeString(imageUrl)
    }
}

/** A test and what its screen shows; each kind of test has its own subclass. */
@Keep
abstract class CoreTestParams(private val data: CoreTestData, private val content: TestContent) : BaseTestParams {
    override fun getTestModel(): CoreTestData = data
    override fun getUiModel(): TestContent = content
    override fun describeContents(): Int = 0
    /**
     * The test record comes first and the content second; Creator.createFromParcel reads them in
     * the same order from the parcel's current position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
        content.writeToParcel(dest, flags)
    }


    /**
     * Generic over the subclass: make is the subclass constructor and array builds its typed
     * array, which a non-reified T could not create by itself.
     */
    class Creator<T : CoreTestParams>(
        private val make: (CoreTestData, TestContent) -> T,
        private val array: (Int) -> Array<T?>,
    ) : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = make(CoreTestData.read(parcel), TestContent.read(parcel))
        override fun newArray(size: Int): Array<T?> = array(size)
    }
}

@Keep
class BluetoothTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        /**
         * Unparcels as BluetoothTestParams through the shared Creator; each test kind below
         * follows the same pattern, so every kind comes back as its own class.
         */
        @JvmField
        val CREATOR = Creator(::BluetoothTestParams) { arrayOfNulls<BluetoothTestParams>(it) }
    }
}

/** A hardware key test; testModel.buttonType is the key's code. */
@Keep
class ButtonTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::ButtonTestParams) { arrayOfNulls<ButtonTestParams>(it) }
    }
}

/** Camera, fingerprint and flashlight tests. */
@Keep
class DeviceTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::DeviceTestParams) { arrayOfNulls<DeviceTestParams>(it) }
    }
}

@Keep
class VibrationTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::VibrationTestParams) { arrayOfNulls<VibrationTestParams>(it) }
    }
}

/** A touch-screen test; uiModel.backgroundImageUrl may name a picture behind the grid. */
@Keep
class ScreenTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::ScreenTestParams) { arrayOfNulls<ScreenTestParams>(it) }
    }
}

@Keep
class SimTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::SimTestParams) { arrayOfNulls<SimTestParams>(it) }
    }
}

@Keep
class WifiTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::WifiTestParams) { arrayOfNulls<WifiTestParams>(it) }
    }
}

@Keep
class StorageTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::StorageTestParams) { arrayOfNulls<StorageTestParams>(it) }
    }
}

@Keep
class MemoryTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::MemoryTestParams) { arrayOfNulls<MemoryTestParams>(it) }
    }
}

@Keep
class AccelerometerTestParams(data: CoreTestData, content: TestContent) : CoreTestParams(data, content) {
    companion object {
        @JvmField
        val CREATOR = Creator(::AccelerometerTestParams) { arrayOfNulls<AccelerometerTestParams>(it) }
    }
}
