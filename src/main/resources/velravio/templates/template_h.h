/* ${moduleName} driver, generated from its configuration. */
#ifndef ${moduleName}_H
#define ${moduleName}_H

#include <stdint.h>

<#list initializers as initializer>
void ${moduleName}_${initializer.name}(void);
</#list>
<#list [8, 16, 32] as bits>
<#if settings["width" + bits] == "true">
uint${bits}_t ${moduleName}_Exchange${bits}bit(uint${bits}_t data);
</#if>
</#list>

#endif
