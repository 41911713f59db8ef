/*
 * Runs a suspend call on a background coroutine, turns any thrown error into a Failure, and
 * publishes the outcome once, wrapped in an Event, through a read-only LiveData.
 */
package zenvotra.sdk.coresdk

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.testapplication.base_component.entities.ResourceState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseUseCase<in PARAM, RESULT> : CoroutineScope {
    private val resultLiveData =
        MutableLiveData<Event<ResourceState<RESULT>>>()
    val result: LiveData<Event<ResourceState<RESULT>>> = resultLiveData

    /**
     * Parent job of every launched call; as a supervisor, one failed child does not cancel the
     * others.
     */
    protected var job: CompletableJob = SupervisorJob()

    fun execute(runApi: suspend () -> ResourceState<RESULT>) {
        launch(coroutineContext) {
            val resource =
                try {
                    runApi.invoke()
                } catch (err: Throwable) {
                    // Errors never escape the coroutine; they are posted like any other result.
                    ResourceState.Failure(err)
                }
                Log.d("Check", "execute: $resource")
            withContext(Dispatchers.Main) {
                resultLiveData.postValue(Event(resource))
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
}
