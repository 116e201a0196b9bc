package com.lannerel.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池: 网络请求在后台执行, 结果由各页面的 Handler 带回
 */
public class ThreadPool {
	/**
	 * Background threads: they do not keep the process alive on their own.
	 */
	private static final ThreadFactory factory = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	};
	private static final ExecutorService pool = Executors.newCachedThreadPool(factory);
	private static final ExecutorService single = Executors.newSingleThreadExecutor(factory);

	/**
	 * 共用线程池
	 */
	public static void threadPool(Runnable runnable) {
		pool.execute(runnable);
	}

	/**
	 * 单线程, 按提交顺序依次执行
	 */
	public static void singthread(Runnable runnable) {
		single.execute(runnable);
	}
}
