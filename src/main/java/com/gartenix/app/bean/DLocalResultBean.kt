package com.gartenix.app.bean

/**
 * Has a single field that defaults to empty when no URL is given.
 */
class DLocalResultBean {
    /// Relative or absolute URL where the merchant must redirect the client after a successful inicial payment authentication
    var redirect_url = ""
}
