// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.models;

/**
 * The configuration model of one mode of one module instance.
 */
public class DefaultModuleModel extends ModuleConfigurationModel {

    public DefaultModuleModel(String mode, String instance) {
    }
}
