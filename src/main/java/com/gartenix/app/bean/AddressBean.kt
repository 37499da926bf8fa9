package com.gartenix.app.bean

class AddressBean
