/*
 * Builds a static table that maps each `@MethodMapping` value to a `MethodManager`, by scanning
 * every `AbstractCallBackReceiveService` implementation that `ServiceLoader` finds.
 * `getMethodMapping` runs the scan on its first call and then serves lookups from the table. Each
 * entry pairs the implementation's simple class name, with its first letter lowercased, with the
 * annotated method.
 */
package com.zenvilix.pay.factory;

import com.zenvilix.pay.common.MethodManager;
import com.zenvilix.pay.common.MethodMapping;
import com.zenvilix.pay.service.callback.receive.AbstractCallBackReceiveService;

import java.lang.reflect.Method;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.StringUtils;

public class CallBackMappingFactory {

	private static  ConcurrentHashMap<String, MethodManager> methodMappings = new ConcurrentHashMap<>();
	
	private static volatile boolean init = false;
	
	private CallBackMappingFactory() {
	}

	@SuppressWarnings("rawtypes")
	private static void initHandlerMethod() {
		ServiceLoader<AbstractCallBackReceiveService> baseMethodManagers = ServiceLoader
				.load(AbstractCallBackReceiveService.class);

		for (AbstractCallBackReceiveService abstractCallBackReceiveService : baseMethodManagers) {

			Method[] methods = abstractCallBackReceiveService.getClass().getDeclaredMethods();

			// Only the class's own declared methods are scanned, and any method without the
			// annotation is skipped.
			for (Method method : methods) {
				MethodMapping methodMapping = method.getAnnotation(MethodMapping.class);
				if (methodMapping == null || methodMapping.value() == null) {
					continue;
				}
				String mapping = methodMapping.value();
				// If two methods share a mapping value, the one registered last replaces the
				// earlier entry.
				addMethodMapping(mapping,
						new MethodManager(StringUtils.uncapitalize(abstractCallBackReceiveService.getClass().getSimpleName()), method));
			}
		}
	}

	private static void addMethodMapping(String mapping, MethodManager methodManager) {
		methodMappings.put(mapping, methodManager);
	}

	public static MethodManager getMethodMapping(String url) {
		// A URL with no registered mapping returns null.
		if(!init){
			initHandlerMethod();
			init = true;
		}
		return methodMappings.get(url);
	}
}
