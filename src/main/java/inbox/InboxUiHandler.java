/*
 * Marker interface that adds no members to ModuleHandler.
 */
package inbox;

import module.ModuleHandler;

public interface InboxUiHandler extends ModuleHandler {
}
