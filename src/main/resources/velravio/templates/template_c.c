/* ${moduleName} driver, generated from its configuration. */
#include <xc.h>
#include "${moduleName?lower_case}.h"
<#list initializers as initializer>

<#if initializer.comment?has_content>
/* ${initializer.comment} */
</#if>
void ${moduleName}_${initializer.name}(void)
{
<#list initializer.registers as register, value>
    ${register} = ${value};
</#list>
}
</#list>
<#list [8, 16, 32] as bits>
<#if settings["width" + bits] == "true">

uint${bits}_t ${moduleName}_Exchange${bits}bit(uint${bits}_t data)
{
    while (${moduleName}STATLbits.SPITBF);
    ${moduleName}BUFL = data;
<#if bits == 32>
    ${moduleName}BUFH = data >> 16;
</#if>
    while (${moduleName}STATLbits.SPIRBE);
<#if bits == 32>
    return ${moduleName}BUFL | ((uint32_t)${moduleName}BUFH << 16);
<#else>
    return ${moduleName}BUFL;
</#if>
}
</#if>
</#list>
