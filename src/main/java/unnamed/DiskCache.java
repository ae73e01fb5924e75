/*
 * Holds cache limits and collaborators assembled by the nested Builder, plus four public mutable
 * fields (compress, errorHandler, cacheStrategy, eventListener) that can be replaced after
 * construction. The Builder starts from defaults, each setter overwrites one value and returns the
 * builder for chaining, and build() hands it to the private constructor, which copies every value
 * through the Builder's static getters. Two nulls are replaced there: a missing name generator
 * gets the default one and a missing strategy becomes DefaultStrategies.DEFAULT, while storage,
 * serializer, errorHandler and eventListener stay null if unset.
 */
package unnamed;

import java.io.File;

public final class DiskCache {
	public final Serializer serializer;
	public final FileStorage storage;
	public final FileNameGenerator nameGenerator;
	public final int maxCacheBytes;
	public final int maxFileBytes;
	public final int maxFileCount;
	public final int maxAgeSeconds;
	public final int maxRetries;
	/**
	 * 4 * 1024 * 1024 = 4,194,304 bytes; it is also the Builder's starting value for maxFileBytes.
	 */
	public final static int DEFAULT_MAX_FILE_BYTES = 4 * 1024 * 1024;

	public boolean compress;
	public ErrorHandler errorHandler;
	public CacheStrategy cacheStrategy;
	public EventListener eventListener;

	/**
	 * Used only when the builder supplied no generator; e.g. key k and file /d/f give k_._f/d/, so
	 * the same key maps to different names for different files.
	 */
	private FileNameGenerator defaultNameGenerator(FileNameGenerator fileNameGenerator) {
		return fileNameGenerator == null ? new FileNameGenerator() {
			@Override
			public String generate(String key, File file) {
				// Append the reversed absolute path of the file to the key
				return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
			}
		} : fileNameGenerator;
	}

	private DiskCache(Builder builder) {
		compress = Builder.getCompress(builder);
		maxCacheBytes = Builder.getMaxCacheBytes(builder);
		maxFileBytes = Builder.getMaxFileBytes(builder);
		maxFileCount = Builder.getMaxFileCount(builder);
		maxAgeSeconds = Builder.getMaxAgeSeconds(builder);
		CacheStrategy cacheStrategyTemp;
		storage = Builder.getStorage(builder);
		nameGenerator = defaultNameGenerator(Builder.getNameGenerator(builder));
		maxRetries = Builder.getMaxRetries(builder);
		serializer = Builder.getSerializer(builder);
		errorHandler = Builder.getErrorHandler(builder);
		cacheStrategyTemp = Builder.getCacheStrategy(builder);
		// The strategy is read from the builder twice, both times from the same field, so the
		// value kept is the one tested.
		cacheStrategy = cacheStrategyTemp == null ? DefaultStrategies.DEFAULT : Builder
				.getCacheStrategy(builder);
		eventListener = Builder.getEventListener(builder);
	}

	/**
	 * Setters store values as given, with no range or null checks, and may be called in any order;
	 * the last call for a field wins.
	 */
	public static class Builder {
		private CacheStrategy cacheStrategy = null;
		private FileStorage storage = null;
		private FileNameGenerator nameGenerator = null;
		private Serializer serializer = null;
		private boolean compress = false;
		/**
		 * 2 * 1024 * 1024 = 2,097,152 bytes.
		 */
		private int maxCacheBytes = 2 * 1024 * 1024;
		private int maxFileBytes = DEFAULT_MAX_FILE_BYTES;
		private int maxFileCount = 10;
		/**
		 * Starting values: 10 files, 60 seconds, 3 retries.
		 */
		private int maxAgeSeconds = 60;
		private int maxRetries = 3;
		private ErrorHandler errorHandler = null;
		private EventListener eventListener = null;

		public Builder setMaxCacheBytes(int maxBytes) {
			this.maxCacheBytes = maxBytes;
			return this;
		}

		public Builder setMaxFileCount(int maxFileCount) {
			this.maxFileCount = maxFileCount;
			return this;
		}

		public Builder setEventListener(EventListener eventListener) {
			this.eventListener = eventListener;
			return this;
		}

		public Builder setSerializer(Serializer serializer) {
			this.serializer = serializer;
			return this;
		}

		public Builder setMaxFileBytes(int maxFileBytes) {
			this.maxFileBytes = maxFileBytes;
			return this;
		}

		public Builder setStorage(FileStorage storage) {
			this.storage = storage;
			return this;
		}

		/**
		 * Sets both in one call; passing a null generator still leads the constructor to install
		 * the default one.
		 */
		public Builder setStorageAndNameGenerator(FileStorage storage,
												  FileNameGenerator nameGenerator) {
			this.storage = storage;
			this.nameGenerator = nameGenerator;
			return this;
		}

		public Builder setMaxAgeSeconds(int maxAgeSeconds) {
			this.maxAgeSeconds = maxAgeSeconds;
			return this;
		}

		public Builder setMaxRetries(int maxRetries) {
			this.maxRetries = maxRetries;
			return this;
		}

		public Builder setErrorHandler(ErrorHandler errorHandler) {
			this.errorHandler = errorHandler;
			return this;
		}

		public Builder setCompress(boolean compress) {
			this.compress = compress;
			return this;
		}

		public Builder setCacheStrategy(CacheStrategy cacheStrategy) {
			this.cacheStrategy = cacheStrategy;
			return this;
		}

		public static boolean getCompress(Builder b) {
			return b.compress;
		}

		public static int getMaxCacheBytes(Builder b) {
			return b.maxCacheBytes;
		}

		public static CacheStrategy getCacheStrategy(Builder b) {
			return b.cacheStrategy;
		}

		public static EventListener getEventListener(Builder b) {
			return b.eventListener;
		}

		public static int getMaxFileBytes(Builder b) {
			return b.maxFileBytes;
		}

		public static int getMaxFileCount(Builder b) {
			return b.maxFileCount;
		}

		public static int getMaxAgeSeconds(Builder b) {
			return b.maxAgeSeconds;
		}

		public static FileStorage getStorage(Builder b) {
			return b.storage;
		}

		public static FileNameGenerator getNameGenerator(Builder b) {
			return b.nameGenerator;
		}

		public static int getMaxRetries(Builder b) {
			return b.maxRetries;
		}

		public static Serializer getSerializer(Builder b) {
			return b.serializer;
		}

		public static ErrorHandler getErrorHandler(Builder b) {
			return b.errorHandler;
		}

		/**
		 * Each call creates a new DiskCache from the builder's current values, so later setter
		 * calls do not change caches already built.
		 */
		public DiskCache build() {
			return new DiskCache(this);
		}
	}
}
