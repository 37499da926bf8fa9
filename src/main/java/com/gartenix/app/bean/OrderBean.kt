package com.gartenix.app.bean

class OrderBean
