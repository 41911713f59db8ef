package app.jobs;

/**
 * 线程池调度
 */
public interface TaskScheduler {

    /**
     * 执行一般任务
     */
    void execute(Runnable job);

    /**
     * 执行单个延时任务
     */
    void schedule(Runnable job);


    /**
     * cancel task
     */
    boolean cancel(ExposureUtil delayJob);

    /**
     * remove task
     */
    boolean remove(ExposureUtil job);
}
