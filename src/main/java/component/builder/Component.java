/*
 * BaseComponent that also exposes a ComponentModule through getParameters.
 */
package component.builder;

import components.BaseComponent;
import modules.ComponentModule;

public interface Component extends BaseComponent {

  ComponentModule getParameters();

}
