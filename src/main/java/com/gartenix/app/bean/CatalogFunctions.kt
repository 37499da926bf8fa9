/*
 * Wrapper holding a single function name string, set only through its constructor.
 */
package com.gartenix.app.bean

class CatalogFunctions {
    var functionName = ""

    constructor(functionName:String){
        this.functionName = functionName
    }
}
