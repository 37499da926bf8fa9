package com.gartenix.app.bean

class ZipCodeAddressBean
