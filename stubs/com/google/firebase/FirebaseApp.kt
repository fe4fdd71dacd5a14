// Stand-in for Firebase's app.
package com.google.firebase

class FirebaseApp(val name: String)
