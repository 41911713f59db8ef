/*
 * Builds one Koin module that registers twenty view-model definitions. Each definition is a nested
 * factory object that reads the first injection parameter as a String and passes it to its view
 * model's constructor. The module, and the one-element list that wraps it, are created once in the
 * object's initializer. That initializer runs the first time ViewModelModules is touched, normally
 * through getModules. Code that resolves any of these view models must supply that String as
 * parameter zero.
 */
package app.module2

import account.AppUpdateViewModel
import account.AccountViewModel
import account.FeedbackViewModel
import account.NotificationViewModel
import account.RegionViewModel
import account.UserCenterViewModel
import account.UserMenuViewModel
import app.category2.CategoryViewModel
import app.coupon.CartViewModel
import com.mi.global.shopcomponents.buy.juspay.JusPayViewModel
import app.phonehome.AllPhonesViewModel
import app.phonehome.PhoneHomeViewModel
import app.phonehome.TrackingViewModel
import app.store.StoreViewModel
import app.store.StoreViewModel2
import com.mi.global.user.viewmodel.UserViewModel
import com.mi.global.home.viewmodel.CountdownViewModel
import com.mi.global.home.viewmodel.HomeMainViewModel
import com.mi.global.home.viewmodel.MainTabViewModel
import com.mi.global.home.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ViewModelModules {

    /**
     * Holds the single module built in init; it is kept private, so callers only reach it through
     * the list below.
     */
    private val module: Module

    /**
     * The list handed out by getModules; it always contains exactly one element, the module above.
     */
    private val modules: List<Module>

    init {
        // Each view model is registered as a view-model definition made by its factory object.
        // To add a view model, add a line with its factory.
        module = module {
            viewModel(definition = MainTabViewModelFactory)
            viewModel(definition = HomeMainViewModelFactory)
            viewModel(definition = ViewModelFactory10)
            viewModel(definition = ViewModelFactory11)
            viewModel(definition = ViewModelFactory12)
            viewModel(definition = ViewModelFactory13)
            viewModel(definition = ViewModelFactory14)
            viewModel(definition = ViewModelFactory15)
            viewModel(definition = ViewModelFactory16)
            viewModel(definition = ViewModelFactory17)
            viewModel(definition = ViewModelFactory1)
            viewModel(definition = ViewModelFactory2)
            viewModel(definition = ViewModelFactory3)
            viewModel(definition = ViewModelFactory4)
            viewModel(definition = ViewModelFactory5)
            viewModel(definition = ViewModelFactory6)
            viewModel(definition = ViewModelFactory7)
            viewModel(definition = ViewModelFactory8)
            viewModel(definition = ViewModelFactory9)
            viewModel(definition = ViewModelFactory18)
        }
        // This must come after module is assigned, because listOf captures module's value here;
        // placed earlier, it would read a val that is not yet initialized, which Kotlin rejects.
        modules = listOf(module)
    }

    /**
     * Lets Java code call ViewModelModules.getModules() directly, without going through INSTANCE.
     */
    @JvmStatic
    fun getModules(): List<Module> {
        // Returns the same list instance on every call, so repeated calls never build new modules
        // or definitions.
        return modules
    }

    /**
     * This worked case holds for every factory below: resolving with parametersOf("settings")
     * makes parameters.get(0) return "settings", which is cast and passed straight to
     * AppUpdateViewModel("settings").
     */
    object ViewModelFactory1 : Function2<Scope, ParametersHolder, AppUpdateViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AppUpdateViewModel {
            // The cast throws when parameter zero is null or not a String, for example an Int 5,
            // so resolution fails instead of building a view model with a wrong argument; passing
            // no parameters at all makes the index lookup itself fail.
            val param = parameters.get<Any?>(0) as String
            return AppUpdateViewModel(param)
        }
    }

    object ViewModelFactory2 : Function2<Scope, ParametersHolder, NotificationViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationViewModel {
            // Same contract as ViewModelFactory1: only index zero is read, and any extra
            // parameters after it are ignored.
            val param = parameters.get<Any?>(0) as String
            return NotificationViewModel(param)
        }
    }

    object ViewModelFactory3 : Function2<Scope, ParametersHolder, AccountViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AccountViewModel {
            val param = parameters.get<Any?>(0) as String
            return AccountViewModel(param)
        }
    }

    object ViewModelFactory4 : Function2<Scope, ParametersHolder, RegionViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RegionViewModel {
            val param = parameters.get<Any?>(0) as String
            return RegionViewModel(param)
        }
    }

    object ViewModelFactory5 : Function2<Scope, ParametersHolder, CategoryViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryViewModel {
            val param = parameters.get<Any?>(0) as String
            return CategoryViewModel(param)
        }
    }

    object ViewModelFactory6 : Function2<Scope, ParametersHolder, StoreViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): StoreViewModel {
            val param = parameters.get<Any?>(0) as String
            return StoreViewModel(param)
        }
    }

    /** The splash screen's view model (SplashActivity asks Koin for it with its tag). */
    object ViewModelFactory7 : Function2<Scope, ParametersHolder, SplashViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel {
            // Koin calls this factory only when the requesting owner's ViewModelStore has no
            // SplashViewModel yet, so a different String passed on a later request from the same
            // owner is not applied; the same holds for every factory here.
            val param = parameters.get<Any?>(0) as String
            return SplashViewModel(param)
        }
    }

    object ViewModelFactory8 : Function2<Scope, ParametersHolder, CartViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CartViewModel {
            val param = parameters.get<Any?>(0) as String
            return CartViewModel(param)
        }
    }

    /** The user info edit page's view model (UserInfoEditActivity asks Koin for it with its tag). */
    object ViewModelFactory9 : Function2<Scope, ParametersHolder, UserViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): UserViewModel {
            val param = parameters.get<Any?>(0) as String
            return UserViewModel(param)
        }
    }

    object ViewModelFactory10 : Function2<Scope, ParametersHolder, CountdownViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CountdownViewModel {
            // Each call builds a new CountdownViewModel, and no instance is cached in this object.
            val param = parameters.get<Any?>(0) as String
            return CountdownViewModel(param)
        }
    }

    object ViewModelFactory11 : Function2<Scope, ParametersHolder, UserCenterViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): UserCenterViewModel {
            // The String goes to UserCenterViewModel unchanged; this factory neither trims nor
            // checks it.
            val param = parameters.get<Any?>(0) as String
            return UserCenterViewModel(param)
        }
    }

    object ViewModelFactory12 : Function2<Scope, ParametersHolder, StoreViewModel2> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): StoreViewModel2 {
            // StoreViewModel2 is a separate type from StoreViewModel, so the two have separate
            // definitions and do not replace each other.
            val param = parameters.get<Any?>(0) as String
            return StoreViewModel2(param)
        }
    }

    object ViewModelFactory13 : Function2<Scope, ParametersHolder, TrackingViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): TrackingViewModel {
            val param = parameters.get<Any?>(0) as String
            return TrackingViewModel(param)
        }
    }

    object ViewModelFactory14 : Function2<Scope, ParametersHolder, PhoneHomeViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneHomeViewModel {
            val param = parameters.get<Any?>(0) as String
            return PhoneHomeViewModel(param)
        }
    }

    object ViewModelFactory15 : Function2<Scope, ParametersHolder, AllPhonesViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AllPhonesViewModel {
            val param = parameters.get<Any?>(0) as String
            return AllPhonesViewModel(param)
        }
    }

    object ViewModelFactory16 : Function2<Scope, ParametersHolder, FeedbackViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackViewModel {
            val param = parameters.get<Any?>(0) as String
            return FeedbackViewModel(param)
        }
    }

    object ViewModelFactory17 : Function2<Scope, ParametersHolder, UserMenuViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): UserMenuViewModel {
            val param = parameters.get<Any?>(0) as String
            return UserMenuViewModel(param)
        }
    }

    /** The Juspay payment page's view model, made with the page's tag like the others. */
    object ViewModelFactory18 : Function2<Scope, ParametersHolder, JusPayViewModel> {
        /**
         * The number in a factory's name does not match its position in the init block, which
         * registers this factory last; only the object itself is referenced there.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder): JusPayViewModel {
            val param = parameters.get<Any?>(0) as String
            return JusPayViewModel(param)
        }
    }

    /** The pre-splash screen's view model (PreSplashActivity). */
    object HomeMainViewModelFactory : Function2<Scope, ParametersHolder, HomeMainViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): HomeMainViewModel {
            // The init block registers this factory second, directly after
            // MainTabViewModelFactory.
            val param = parameters.get<Any?>(0) as String
            return HomeMainViewModel(param)
        }
    }

    object MainTabViewModelFactory : Function2<Scope, ParametersHolder, MainTabViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): MainTabViewModel {
            // Like every factory above, this reads index zero of the holder Koin passes in; the
            // Scope argument does not affect the result.
            val param = parameters.get<Any?>(0) as String
            return MainTabViewModel(param)
        }
    }
}
