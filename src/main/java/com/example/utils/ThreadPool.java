/*
 * Lazily created shared fixed-size pool; the first getThreadPool call fixes its size, and later
 * sizes are ignored.
 */
package com.example.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池，后台任务
 */
public class ThreadPool {

    private static ThreadPool threadPool;

    private ExecutorService service;

    private ThreadPool(int size) {
        service = Executors.newFixedThreadPool(size);
    }

    public static ThreadPool getThreadPool() {
        // With 4 cores this is 4 × 3 + 2 = 14 threads; extra tasks wait in the pool's unbounded
        // queue.
        return getThreadPool(Runtime.getRuntime().availableProcessors() * 3 + 2);
    }

    public static synchronized ThreadPool getThreadPool(int size) {
        if (threadPool == null) {
            threadPool = new ThreadPool(size);
        }
        return threadPool;
    }

    public void addTask(Runnable task) {
        service.execute(task);
    }
}
