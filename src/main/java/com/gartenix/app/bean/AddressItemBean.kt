package com.gartenix.app.bean

class AddressItemBean
