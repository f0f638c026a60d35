package com.zenvitec.buzzad.benefit.extauth.data

/** Where the external-auth repositories read and keep this data; local and remote sources implement it. */
interface ExternalAuthAdClickCountDatasource
