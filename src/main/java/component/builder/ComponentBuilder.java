/*
 * Factory contract that creates a Component from a supplied ComponentModule.
 */
package component.builder;

import modules.ComponentModule;

public interface ComponentBuilder {

  Component create(ComponentModule componentModule);

}
