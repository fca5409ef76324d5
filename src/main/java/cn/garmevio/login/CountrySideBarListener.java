/*
 * Scrolls the country list when the side-bar letter changes. The star entry jumps to the top, and
 * any other letter jumps to its first section row. A letter with no rows leaves the list where it
 * is.
 */
package cn.garmevio.login;

class CountrySideBarListener implements SideBar.OnTouchingLetterChangedListener {

    final ChooseCountryAreaCodePage page;

    CountrySideBarListener(ChooseCountryAreaCodePage page) {
        super();
        this.page = page;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if(s.charAt(0) == '★'){
            this.page.countryListView.setSelection(0);
        }else{
            int position = this.page.countryAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                this.page.countryListView.setSelection(position);
            }
        }
    }

}
