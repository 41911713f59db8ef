/*
 * Keeps the given ConfigProvider and the logger that Loggers returns for "common" in final fields,
 * both fixed at construction.
 */
package common;

import config.ConfigProvider;

import logging.Logger;
import logging.Loggers;

public final class CommonStore {
	private final ConfigProvider repository;

	private final Logger commonLog;

	public CommonStore(ConfigProvider configProvider) {
		Logger log = Loggers.get("common");
		repository = configProvider;
		commonLog = log;
	}
}
