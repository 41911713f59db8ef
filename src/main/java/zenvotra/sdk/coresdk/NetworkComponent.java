/*
 * Wires the networking object graph by hand. Each provider is built from the ones before it:
 * logging interceptor, OkHttp builder, Retrofit, RetrofitHolder, then PlayIntegrityApi. Two
 * further providers are built from PlayIntegrityApi. Every provider is wrapped by
 * dagger.internal.a_2.a before it is stored. The constructor runs initialize once, so all fields
 * are set when construction returns.
 */
package zenvotra.sdk.coresdk;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkComponent
{
  public Provider<PlayIntegrityApi> integrityApi;
  public Provider<OkHttpClient.Builder> clientBuilder;
  public Provider<PlayIntegrityRequestHandler> useCase;
  public Provider<RetrofitHolder> authApi;
  public Provider<HttpLoggingInterceptor> loggingInterceptor;
  public Provider<retrofit2.u> retrofit;
  public Provider<PlayIntegrityInfoUseCase> repository;
  
  /**
   * The order of these assignments is required. Each factory receives a provider field assigned on
   * an earlier line, and moving a line up would hand it a null field.
   */
  public final void initialize(StoreModule networkModule, BuilderModule packageModule)
  {
    loggingInterceptor = dagger.internal.a_2.a(new LoggingInterceptorProvider(networkModule));
    clientBuilder = dagger.internal.a_2.a(new OkHttpBuilderProvider(networkModule, loggingInterceptor));
    retrofit = dagger.internal.a_2.a(new RetrofitProvider(networkModule, clientBuilder));
    authApi = dagger.internal.a_2.a(new RetrofitApiProvider(networkModule, retrofit));
    integrityApi = dagger.internal.a_2.a(new PlayIntegrityApiProvider(networkModule, authApi));
    // repository is built with ApiServiceFactory and useCase with TestModelProvider. Both use
    // packageModule and the same integrityApi provider.
    repository = dagger.internal.a_2.a(new ApiServiceFactory(packageModule, integrityApi));
    useCase = dagger.internal.a_2.a(new TestModelProvider(packageModule, integrityApi));
  }
  
  public NetworkComponent(StoreModule networkModule, BuilderModule packageModule)
  {
    initialize(networkModule, packageModule);
  }
}
