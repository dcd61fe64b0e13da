// Stand-in for the maker's ID centre: what a business kind hands to it, the code that heads the
// numbers issued for it.
package com.fqgj.id;

public interface BizCode {

    String getCode();
}
