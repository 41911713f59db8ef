/*
 * Supplies the load, verify and unpack steps that YRNTask.run chains for one bundle request. load
 * delegates to the injected loader. verify checks the zip at the request's cache path against its
 * MD5 through YRNBundleVerifier, and unZip passes the request to the cache handler. verify and
 * unZip each trace a start event, then a success or failure event with the elapsed milliseconds,
 * and attach both bundle infos to every event.
 */
package com.xiaomi.yrn.bundle.load;

import com.xiaomi.yrn.bundle.cache.YRNBundleCacheHandler;
import com.xiaomi.yrn.bundle.load.loader.IYRNLoader;
import com.xiaomi.yrn.bundle.verify.YRNBundleVerifier;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNLoadRequest;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

public class YRNBundleTask<T extends YRNLoadRequest> extends YRNTask<T> {
       private final IYRNLoader<T> loader;
       private final YRNBundleCacheHandler cacheHandler;
       /**
        * In this class these two infos are used only as context on trace events.
        */
       private final YRNBundleInfo commonBundleInfo;
       private final YRNBundleInfo bizBundleInfo;

       public YRNBundleTask(T request, IYRNLoader<T> loader, YRNLoaderThreadPool threadPool, YRNBundleCacheHandler cacheHandler, IYRNCallback<T> callback,YRNBundleInfo commonBundleInfo,YRNBundleInfo bizBundleInfo) {
              super(request, callback, threadPool);
              this.loader = loader;
              this.cacheHandler = cacheHandler;
              this.commonBundleInfo = commonBundleInfo;
              this.bizBundleInfo = bizBundleInfo;
       }

       @Override
       protected boolean load() {
              try {
                     // Any loader exception becomes false, so YRNTask counts it as a failed
                     // attempt and retries, and the exception does not escape run.
                     return loader.load(request);
              } catch (Exception e) {
                     return false;
              }
       }

       @Override
       protected boolean unZip() {
              boolean unZipResult = false;
              // The start time is taken before the start trace, so the reported duration includes
              // that trace call.
              long unPackTotalTime = System.currentTimeMillis();
              try {
                     YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 90, "\u5f00\u59cb\u89e3\u538bbundle",commonBundleInfo,bizBundleInfo));
                     // Its boolean alone decides the result: true is traced as 900, false as 901.
                     unZipResult = cacheHandler.handlePackage(request);
                     if (unZipResult) {
                            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 900,"\u89e3\u538bbundle\u6210\u529f",commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-unPackTotalTime));
                     } else {
                            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 901,"\u89e3\u538bbundle\u5931\u8d25",commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-unPackTotalTime));
                     }
              } catch (Exception e) {
                     // An exception is traced with the same failure code 901 and its message, and
                     // unZipResult stays false.
                     YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 901,e.getMessage(),commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-unPackTotalTime));
              }
              return unZipResult;
       }

       @Override
       protected boolean verify() {
              boolean verifyComplete = false;
              long bundleFileVerifyStartTime = System.currentTimeMillis();
              try {
                     YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(),93, "\u5f00\u59cb\u6821\u9a8cbundle",commonBundleInfo,bizBundleInfo));
                     // YRNTask.run calls verify before unZip, so a zip whose MD5 does not match is
                     // never unpacked on that attempt.
                     verifyComplete = YRNBundleVerifier.verifyBundle(request.getMd5(), request.getZipCachePath());
                     if (verifyComplete) {
                            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 930,"\u6821\u9a8cbundle\u6210\u529f",commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-bundleFileVerifyStartTime));
                     } else {
                            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 931,"\u6821\u9a8cbundle\u5931\u8d25",commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-bundleFileVerifyStartTime));
                     }
              } catch (Exception e) {
                     // On an exception, verifyComplete stays false and the failure code 931 is
                     // traced with the exception message.
                     YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 931,e.getMessage(),commonBundleInfo,bizBundleInfo,System.currentTimeMillis()-bundleFileVerifyStartTime));
              }
              return verifyComplete;
       }
}
