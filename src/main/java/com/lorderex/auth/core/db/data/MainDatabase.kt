package com.lorderex.auth.core.db.data

import app.dao.ApiDomainDao
import V1.s_2

abstract class MainDatabase : s_2() {
    abstract fun apiDomainDao(): ApiDomainDao
}
