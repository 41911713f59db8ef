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
import app.misc.MiscViewModel
import app.phonehome.AllPhonesViewModel
import app.phonehome.PhoneHomeViewModel
import app.phonehome.TrackingViewModel
import app.store.StoreViewModel
import app.store.StoreViewModel2
import com.mi.global.home.viewmodel.CountdownViewModel
import com.mi.global.home.viewmodel.MainTabViewModel

/**
 * A Kotlin object is initialised once, on first access, under JVM class-initialisation locking.
 * The module and the list are therefore built exactly once and shared by every caller.
 */
object ViewModelModules {

    private val module: rz.a_2

    private val modules: List<rz.a_2>

    init {
        // Each view model is saved as a factory definition in the root scope and marked as a view model.
        module = xz.a_2.b {
            // Each block pairs one view model class with its factory object. Every block creates
            // its own scope and options value, and none is shared between entries. The class given
            // here must match the type its factory returns. To add a view model, copy a whole
            // block with the new class and factory.
            val scope = b()
            val options = e(false)
            // MainTabViewModel uses MainTabViewModelFactory rather than a numbered factory.
            val definition = nz.a_2(scope, MainTabViewModel::class, null, MainTabViewModelFactory, app.store2.Factory, tv.p_2.l(), options)
            scope.g(definition)
            hz.a_2.a(definition)

            val scope2 = b()
            val options2 = e(false)
            val definition2 = nz.a_2(scope2, CountdownViewModel::class, null, ViewModelFactory10, app.store2.Factory, tv.p_2.l(), options2)
            scope2.g(definition2)
            hz.a_2.a(definition2)

            val scope3 = b()
            val options3 = e(false)
            val definition3 = nz.a_2(scope3, UserCenterViewModel::class, null, ViewModelFactory11, app.store2.Factory, tv.p_2.l(), options3)
            scope3.g(definition3)
            hz.a_2.a(definition3)

            val scope4 = b()
            val options4 = e(false)
            val definition4 = nz.a_2(scope4, StoreViewModel2::class, null, ViewModelFactory12, app.store2.Factory, tv.p_2.l(), options4)
            scope4.g(definition4)
            hz.a_2.a(definition4)

            val scope5 = b()
            val options5 = e(false)
            val definition5 = nz.a_2(scope5, TrackingViewModel::class, null, ViewModelFactory13, app.store2.Factory, tv.p_2.l(), options5)
            scope5.g(definition5)
            hz.a_2.a(definition5)

            val scope6 = b()
            val options6 = e(false)
            val definition6 = nz.a_2(scope6, PhoneHomeViewModel::class, null, ViewModelFactory14, app.store2.Factory, tv.p_2.l(), options6)
            scope6.g(definition6)
            hz.a_2.a(definition6)

            val scope7 = b()
            val options7 = e(false)
            val definition7 = nz.a_2(scope7, AllPhonesViewModel::class, null, ViewModelFactory15, app.store2.Factory, tv.p_2.l(), options7)
            scope7.g(definition7)
            hz.a_2.a(definition7)

            val scope8 = b()
            val options8 = e(false)
            val definition8 = nz.a_2(scope8, FeedbackViewModel::class, null, ViewModelFactory16, app.store2.Factory, tv.p_2.l(), options8)
            scope8.g(definition8)
            hz.a_2.a(definition8)

            val scope9 = b()
            val options9 = e(false)
            val definition9 = nz.a_2(scope9, UserMenuViewModel::class, null, ViewModelFactory17, app.store2.Factory, tv.p_2.l(), options9)
            scope9.g(definition9)
            hz.a_2.a(definition9)

            val scope10 = b()
            val options10 = e(false)
            val definition10 = nz.a_2(scope10, AppUpdateViewModel::class, null, ViewModelFactory1, app.store2.Factory, tv.p_2.l(), options10)
            scope10.g(definition10)
            hz.a_2.a(definition10)

            val scope11 = b()
            val options11 = e(false)
            val definition11 = nz.a_2(scope11, NotificationViewModel::class, null, ViewModelFactory2, app.store2.Factory, tv.p_2.l(), options11)
            scope11.g(definition11)
            hz.a_2.a(definition11)

            val scope12 = b()
            val options12 = e(false)
            val definition12 = nz.a_2(scope12, AccountViewModel::class, null, ViewModelFactory3, app.store2.Factory, tv.p_2.l(), options12)
            scope12.g(definition12)
            hz.a_2.a(definition12)

            val scope13 = b()
            val options13 = e(false)
            val definition13 = nz.a_2(scope13, RegionViewModel::class, null, ViewModelFactory4, app.store2.Factory, tv.p_2.l(), options13)
            scope13.g(definition13)
            hz.a_2.a(definition13)

            val scope14 = b()
            val options14 = e(false)
            val definition14 = nz.a_2(scope14, CategoryViewModel::class, null, ViewModelFactory5, app.store2.Factory, tv.p_2.l(), options14)
            scope14.g(definition14)
            hz.a_2.a(definition14)

            val scope15 = b()
            val options15 = e(false)
            val definition15 = nz.a_2(scope15, StoreViewModel::class, null, ViewModelFactory6, app.store2.Factory, tv.p_2.l(), options15)
            scope15.g(definition15)
            hz.a_2.a(definition15)

            val scope16 = b()
            val options16 = e(false)
            val definition16 = nz.a_2(scope16, MiscViewModel::class, null, ViewModelFactory7, app.store2.Factory, tv.p_2.l(), options16)
            scope16.g(definition16)
            hz.a_2.a(definition16)

            val scope17 = b()
            val options17 = e(false)
            val definition17 = nz.a_2(scope17, CartViewModel::class, null, ViewModelFactory8, app.store2.Factory, tv.p_2.l(), options17)
            scope17.g(definition17)
            hz.a_2.a(definition17)
        }
        // The list holds only the single module built above.
        modules = tv.p_2.e(module)
    }

    /**
     * JvmStatic lets Java call getModules() on the class directly. Every call returns the same
     * list built in init.
     */
    @JvmStatic
    fun getModules(): List<rz.a_2> {
        return modules
    }

    /**
     * Every factory below follows one contract. The scope argument is ignored, and only the first
     * parameter is read. That value is cast to String and passed to the view model constructor.
     */
    object ViewModelFactory1 : Function2<vz.a_2, sz.a_2, AppUpdateViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): AppUpdateViewModel {
            // The cast throws when the first parameter is not a String, and also when it is null.
            // Whoever requests this view model must supply a non-null String first.
            val param = parameters.a() as String
            return AppUpdateViewModel(param)
        }
    }

    object ViewModelFactory2 : Function2<vz.a_2, sz.a_2, NotificationViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): NotificationViewModel {
            val param = parameters.a() as String
            return NotificationViewModel(param)
        }
    }

    object ViewModelFactory3 : Function2<vz.a_2, sz.a_2, AccountViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): AccountViewModel {
            val param = parameters.a() as String
            return AccountViewModel(param)
        }
    }

    object ViewModelFactory4 : Function2<vz.a_2, sz.a_2, RegionViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): RegionViewModel {
            val param = parameters.a() as String
            return RegionViewModel(param)
        }
    }

    object ViewModelFactory5 : Function2<vz.a_2, sz.a_2, CategoryViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): CategoryViewModel {
            val param = parameters.a() as String
            return CategoryViewModel(param)
        }
    }

    object ViewModelFactory6 : Function2<vz.a_2, sz.a_2, StoreViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): StoreViewModel {
            val param = parameters.a() as String
            return StoreViewModel(param)
        }
    }

    object ViewModelFactory7 : Function2<vz.a_2, sz.a_2, MiscViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): MiscViewModel {
            val param = parameters.a() as String
            return MiscViewModel(param)
        }
    }

    /**
     * Like the other factories, this holds no state, so the single object instance is reused for
     * every creation.
     */
    object ViewModelFactory8 : Function2<vz.a_2, sz.a_2, CartViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): CartViewModel {
            val param = parameters.a() as String
            return CartViewModel(param)
        }
    }

    /**
     * The same String-first contract applies here. A missing or non-String first parameter throws
     * at creation, not at registration.
     */
    object ViewModelFactory10 : Function2<vz.a_2, sz.a_2, CountdownViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): CountdownViewModel {
            val param = parameters.a() as String
            return CountdownViewModel(param)
        }
    }

    object ViewModelFactory11 : Function2<vz.a_2, sz.a_2, UserCenterViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): UserCenterViewModel {
            val param = parameters.a() as String
            return UserCenterViewModel(param)
        }
    }

    object ViewModelFactory12 : Function2<vz.a_2, sz.a_2, StoreViewModel2> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): StoreViewModel2 {
            val param = parameters.a() as String
            return StoreViewModel2(param)
        }
    }

    object ViewModelFactory13 : Function2<vz.a_2, sz.a_2, TrackingViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): TrackingViewModel {
            val param = parameters.a() as String
            return TrackingViewModel(param)
        }
    }

    object ViewModelFactory14 : Function2<vz.a_2, sz.a_2, PhoneHomeViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): PhoneHomeViewModel {
            val param = parameters.a() as String
            return PhoneHomeViewModel(param)
        }
    }

    object ViewModelFactory15 : Function2<vz.a_2, sz.a_2, AllPhonesViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): AllPhonesViewModel {
            val param = parameters.a() as String
            return AllPhonesViewModel(param)
        }
    }

    object ViewModelFactory16 : Function2<vz.a_2, sz.a_2, FeedbackViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): FeedbackViewModel {
            val param = parameters.a() as String
            return FeedbackViewModel(param)
        }
    }

    object ViewModelFactory17 : Function2<vz.a_2, sz.a_2, UserMenuViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): UserMenuViewModel {
            val param = parameters.a() as String
            return UserMenuViewModel(param)
        }
    }

    /**
     * MainTabViewModel is registered first, but its factory follows the same contract as the
     * numbered ones.
     */
    object MainTabViewModelFactory : Function2<vz.a_2, sz.a_2, MainTabViewModel> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): MainTabViewModel {
            val param = parameters.a() as String
            return MainTabViewModel(param)
        }
    }
}
